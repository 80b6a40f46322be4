#!/bin/sh
# Builds the trouble-code databases res/raw/code*.bin from their SQL source in src/main/dbsrc.
# The .bin files are committed, so a build needs no sqlite3; rerun this after editing the SQL.
set -e
cd "$(dirname "$0")/.."
for sql in src/main/dbsrc/code*.sql; do
    out=src/main/res/raw/$(basename "$sql" .sql).bin
    rm -f "$out"
    sqlite3 "$out" < "$sql"
done
