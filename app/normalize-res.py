"""Copies the res/ folders of the unpacked AARs into a form that Debian's aapt (v1) reads:
aapt2-only syntax (<id> tags, <macro>, repeated attributes in a styleable) is rewritten, and
framework attributes newer than Debian's framework-res are left out.
   normalize-res.py AAR_FOLDER OUT_FOLDER FRAMEWORK_ATTRS_FILE"""
import os, re, shutil, sys

aars, out, attrs_file = sys.argv[1:4]
known = set(open(attrs_file).read().split())
shutil.rmtree(out, ignore_errors=True)
macro_re = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
files = []
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, 'res')
    if not os.path.isdir(res):
        continue
    for root, _, names in os.walk(res):
        v = re.search(r'-v(\d+)', os.path.basename(root))
        if v and int(v.group(1)) > 29:
            continue
        for f in names:
            src = os.path.join(root, f)
            dst = os.path.join(out, name, os.path.relpath(src, aars + '/' + name))
            files.append((src, dst))
            if f.endswith('.xml') and '/values' in root:
                macros.update(macro_re.findall(open(src, encoding='utf-8').read()))

def unknown(m):
    return m.group(1) not in known

def fix_values(text):
    text = macro_re.sub('', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                  lambda m: '' if unknown(m) else m.group(0), text)
    text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*/>',
                  lambda m: '' if unknown(m) else m.group(0), text)
    def styleable(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
            a = re.search(r'<attr name="([^"]+)"', line)
            if a:
                n = a.group(1)
                if n in seen or (n.startswith('android:') and n[8:] not in known):
                    continue
                seen.add(n)
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)

def fix_xml(text):
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda m: '' if unknown(m) else m.group(0), text)

for src, dst in files:
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    if not src.endswith('.xml'):
        shutil.copyfile(src, dst)
        continue
    text = open(src, encoding='utf-8').read()
    for k, v in macros.items():
        text = text.replace('@macro/' + k, v)
    text = fix_values(text) if '/values' in os.path.dirname(src) else fix_xml(text)
    open(dst, 'w', encoding='utf-8').write(text)
