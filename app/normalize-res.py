"""Copies the res/ folders of the unpacked AARs into a form that Debian's aapt (v1) reads:
aapt2-only syntax (<id> tags, <macro>, repeated attributes in a styleable) is rewritten, and
framework attributes newer than Debian's framework-res are left out.
   normalize-res.py AAR_FOLDER OUT_FOLDER FRAMEWORK_ATTRS_FILE
Then, with --patch-r GENERATED_R_FOLDER OUT_FOLDER, puts those attributes back into the
styleables of every R.java, under the ids that newer frameworks give them."""
import os, re, shutil, sys

NEWER_FRAMEWORK_ATTRS = {'lStar': 0x0101063f}

def patch_r(gen, out):
    dropped = [l.split() for l in open(os.path.join(out, 'dropped-attrs.txt')) if l.strip()]
    for root, _, names in os.walk(gen):
        if 'R.java' not in names:
            continue
        path = os.path.join(root, 'R.java')
        text = open(path).read()
        for styleable, attr in dropped:
            m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
            if not m or '%s_android_%s' % (styleable, attr) in text:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            new = NEWER_FRAMEWORK_ATTRS[attr]
            pos = sum(1 for i in ids if i < new)
            ids.insert(pos, new)
            text = text[:m.start(1)] + ', '.join('0x%08x' % i for i in ids) + text[m.end(1):]
            text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                          lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
            text = text.replace(m.group(0)[:0] + 'public static final int %s_' % styleable,
                                'public static final int %s_android_%s = %d;\n        public static final int %s_' % (styleable, attr, pos, styleable), 1)
        open(path, 'w').write(text)

if sys.argv[1] == '--patch-r':
    patch_r(sys.argv[2], sys.argv[3])
    sys.exit(0)

aars, out, attrs_file = sys.argv[1:4]
dropped = set()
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
        name = re.search(r'<declare-styleable name="([^"]+)"', m.group(0)).group(1)
        for line in m.group(0).split('\n'):
            line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
            a = re.search(r'<attr name="([^"]+)"', line)
            if a:
                n = a.group(1)
                if n.startswith('android:') and n[8:] not in known:
                    dropped.add((name, n[8:]))
                    continue
                if n in seen:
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
open(os.path.join(out, 'dropped-attrs.txt'), 'w').write(''.join('%s %s\n' % d for d in sorted(dropped)))
