#!/usr/bin/env python3
"""Writes the plain placeholder PDFs of the function-table screen: one small page with the make's
name for every file name FunctionTableActivity passes as "uri".
Usage: brand_pdfs.py [ASSET_DIR]   (default src/main/assets)"""
import os, re, sys

HERE = os.path.dirname(os.path.abspath(__file__))
SRC = os.path.join(HERE, '..', 'src/main/java/com/syriria/nl100/activity/FunctionTableActivity.java')

def pdf(text):
    text = text.replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)')
    stream = 'BT /F1 24 Tf 40 150 Td (%s) Tj 0 -30 Td /F1 12 Tf (OBD function table placeholder) Tj ET' % text
    objs = ['<< /Type /Catalog /Pages 2 0 R >>',
            '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
            '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 297] /Contents 4 0 R'
            ' /Resources << /Font << /F1 5 0 R >> >> >>',
            '<< /Length %d >>\nstream\n%s\nendstream' % (len(stream), stream),
            '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>']
    out = b'%PDF-1.4\n'
    offsets = []
    for i, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += ('%d 0 obj\n%s\nendobj\n' % (i, o)).encode('latin-1')
    xref = len(out)
    out += ('xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1)).encode()
    out += ''.join('%010d 00000 n \n' % o for o in offsets).encode()
    out += ('trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)).encode()
    return out

def main():
    dest = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, '..', 'src/main/assets')
    names = sorted(set(re.findall(r'putExtra\("uri", "([^"]+\.pdf)"\)', open(SRC, encoding='utf-8').read())))
    os.makedirs(dest, exist_ok=True)
    for name in names:
        with open(os.path.join(dest, name), 'wb') as f:
            f.write(pdf(name[:-4]))
    print('%d PDFs in %s' % (len(names), dest))

if __name__ == '__main__':
    main()
