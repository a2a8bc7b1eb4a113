#!/usr/bin/env python3
"""For `mvn -Ppending`: links src/pending/java into target/pending-src, leaving out the files that an optional
list names (one path relative to src/pending/java per line; a folder leaves out all below it), so that the
compile lists the gaps of what is meant to come in, and javac's errors show once Kotlin's are gone.

Usage: pending_sources.py <project dir> [exclude list]
"""
import os
import shutil
import sys

BASE = os.path.abspath(sys.argv[1])
SRC = os.path.join(BASE, "src", "pending", "java")
OUT = os.path.join(BASE, "target", "pending-src")
excluded = []
if len(sys.argv) > 2 and sys.argv[2] and os.path.isfile(sys.argv[2]):
    excluded = [line.strip().rstrip("/") for line in open(sys.argv[2]) if line.strip() and not line.startswith("#")]

if os.path.isdir(OUT):
    shutil.rmtree(OUT)
count = 0
for root, _, names in os.walk(SRC):
    for name in names:
        rel = os.path.relpath(os.path.join(root, name), SRC)
        if any(rel == e or rel.startswith(e + "/") for e in excluded):
            continue
        out = os.path.join(OUT, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        os.symlink(os.path.join(root, name), out)
        count += 1
print("[pending-sources] %d files linked into %s" % (count, OUT))
