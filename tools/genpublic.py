#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each com.welnono.pandaapp.R entry that the code uses
(src/main/java, stubs/lib) to the value the committed R.java gives it, where res defines it;
declares every used view id. Run from the repo root."""
import os, re, sys
R = open('src/main/java/com/welnono/pandaapp/R.java', encoding='utf-8').read()
vals = {}
for m in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', R, re.S):
    for n, v in re.findall(r'int (\w+)=(0x[0-9a-f]+);', m.group(2)):
        vals[(m.group(1), n)] = v
used = set()
for root in ['src/main/java', 'stubs/lib']:
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java') and f != 'R.java':
                src = open(os.path.join(d, f), encoding='utf-8').read()
                if 'com.welnono.pandaapp.R' not in src and 'package com.welnono' not in src: continue
                used |= set(re.findall(r'\bR\.(\w+)\.(\w+)', src))
# NavigationPageActivity looks these up by name
used |= {('drawable', 'navigation%d' % i) for i in range(1, 5)}
defined = set()
res = 'src/main/res'
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if t != 'values':
            defined.add((t, f.split('.')[0]))
        elif f != 'public.xml':
            x = open(p, encoding='utf-8').read()
            for tag, n in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer)\s+name="(\w+)"', x):
                defined.add(('array' if tag.endswith('array') else tag, n))
            for t2, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', x):
                defined.add((t2, n))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Pins the ids of the committed R.java. -->', '<resources>']
for t, n in sorted(used):
    if (t, n) not in vals: continue
    if t == 'id':
        out.append('    <item type="id" name="%s"/>' % n)
    elif (t, n) not in defined:
        print('not defined:', t, n, file=sys.stderr); continue
    out.append('    <public type="%s" name="%s" id="%s"/>' % (t, n, vals[(t, n)]))
out.append('</resources>')
open(res + '/values/public.xml', 'w').write('\n'.join(out) + '\n')
