#!/usr/bin/env python3
"""Writes the plain placeholder art: one solid shape per image, its colour taken from its name.
Usage: placeholder_png.py OUT.png [WIDTH HEIGHT]"""
import colorsys, hashlib, os, struct, sys, zlib

def png(path, w=48, h=48):
    name = os.path.splitext(os.path.basename(path))[0]
    d = hashlib.md5(name.encode()).digest()
    r, g, b = (int(c * 255) for c in colorsys.hsv_to_rgb(d[0] / 255.0, 0.65, 0.85))
    circle = d[1] % 2 == 0
    rows = b''
    for y in range(h):
        row = b'\x00'
        for x in range(w):
            dx, dy = (x - w / 2 + 0.5) / (w / 2), (y - h / 2 + 0.5) / (h / 2)
            inside = dx * dx + dy * dy <= 0.9 if circle else abs(dx) <= 0.85 and abs(dy) <= 0.85
            row += bytes((r, g, b, 255)) if inside else b'\x00\x00\x00\x00'
        rows += row
    def chunk(t, data):
        c = t + data
        return struct.pack('>I', len(data)) + c + struct.pack('>I', zlib.crc32(c) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

if __name__ == '__main__':
    png(sys.argv[1], *(int(a) for a in sys.argv[2:4]))
