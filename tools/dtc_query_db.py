#!/usr/bin/env python3
"""Builds src/main/assets/DTC_Query.db from tools/DTC_Query.sql.
Usage: dtc_query_db.py [OUT.db]"""
import os, sqlite3, sys

HERE = os.path.dirname(os.path.abspath(__file__))
out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, '..', 'src/main/assets/DTC_Query.db')
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript(open(os.path.join(HERE, 'DTC_Query.sql'), encoding='utf-8').read())
db.commit()
db.execute('VACUUM')
db.close()
print(out)
