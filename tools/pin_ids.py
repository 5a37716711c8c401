#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that res/ holds keeps the id the given R.java names.
Run from the project's root after adding resources: python3 tools/pin_ids.py"""
import glob, os, re

RES = 'src/main/res'
given = {}
kind = None
for line in open('src/main/R.java', encoding='utf-8'):
    m = re.search(r'class (\w+) \{', line)
    if m:
        kind = m.group(1)
    m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
    if m and kind != 'styleable':
        given[(kind, m.group(1))] = int(m.group(2), 0)

have = {}
in_values = set()
for path in glob.glob(RES + '/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.basename(path).split('.')[0]
    if folder != 'values':
        have[(folder, name)] = name
    text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
    for n in re.findall(r'@\+id/(\w+)', text):
        have[('id', n)] = n
    if folder == 'values' and not path.endswith('public.xml'):
        for tag, n in re.findall(r'<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|drawable)\s+name="([\w.]+)"', text):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            have[(t, n.replace('.', '_'))] = n
        for n in re.findall(r'<item\s+(?:name="(\w+)"\s+type="id"|type="id"\s+name="(\w+)")', text):
            n = n[0] or n[1]
            have[('id', n)] = n
            in_values.add(n)

rows = sorted((v, k[0], have[k]) for k, v in given.items() if k in have)
with open(RES + '/values/public.xml', 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/pin_ids.py: the ids the code was written against. -->\n<resources>\n')
    for value, kind, name in rows:
        if kind == 'id' and name not in in_values:
            # aapt pins only ids that values define; those that only layouts name get defined here
            out.write('    <item type="id" name="%s" />\n' % name)
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, value))
    out.write('</resources>\n')
print(len(rows), 'pinned')
