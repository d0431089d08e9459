#!/usr/bin/env python3
"""Links the app's resources with the AARs' by Debian's aapt (API 29 framework) and writes the R classes.

Usage: android_res.py TOP AAR_UNPACKED TARGET
- the AARs' res are first brought to the form aapt 1 and the API-29 framework read (copies in TARGET/aar-res);
- TARGET/resources.ap_ is the resource package Robolectric loads; TARGET/R.txt its symbols;
- TARGET/generated-sources/r holds R for the app's packages (every symbol) and for each AAR package (its own names).
"""
import os, re, shutil, subprocess, sys

top, aars, target = sys.argv[1:4]
APP_PACKAGES = ['com.calvelio.oneclick', 'com.calvelio.oneclick.common']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def newer_api(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m is not None and int(m.group(1)) >= 30


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?', r'<attr \1', m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def prepare(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        if newer_api(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = fix_values(text)
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            for key, value in macros.items():
                text = text.replace('@macro/' + key + '"', value + '"').replace('>@macro/' + key + '<', '>' + value + '<')
            open(out, 'w', encoding='utf-8').write(text)


def aar_dirs():
    dirs = []
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dirs.append(name)
    return dirs


def main():
    fixed = os.path.join(target, 'aar-res')
    names = aar_dirs()
    stamp = os.path.join(target, 'aar-res.list')
    if not os.path.isdir(fixed) or not os.path.isfile(stamp) or open(stamp).read() != '\n'.join(names):
        shutil.rmtree(fixed, ignore_errors=True)
        macros = {}
        for name in names:
            for root, _, files in os.walk(os.path.join(aars, name, 'res')):
                for f in files:
                    if f.endswith('.xml') and 'values' in root:
                        for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                            macros[k] = v.strip()
        tmp = fixed + '.tmp'
        shutil.rmtree(tmp, ignore_errors=True)
        for name in names:
            prepare(os.path.join(aars, name, 'res'), os.path.join(tmp, name), macros)
        os.rename(tmp, fixed)
        open(stamp, 'w').write('\n'.join(names))

    gen = os.path.join(target, 'aapt-gen')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(top, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', os.path.join(target, 'resources.ap_'),
           '-J', gen, '--output-text-symbols', target,
           '-S', os.path.join(top, 'src/main/res')]
    for name in names:
        cmd += ['-S', os.path.join(fixed, name)]
    assets = os.path.join(top, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)

    symbols = {}
    for line in open(os.path.join(target, 'R.txt'), encoding='utf-8'):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        symbols.setdefault(rtype, {})[name] = (kind, value)

    packages = {p: None for p in APP_PACKAGES}
    for name in names:
        manifest = open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(aars, name, 'R.txt')
        if not os.path.isfile(rtxt):
            continue
        wanted = packages.setdefault(package, set())
        for line in open(rtxt, encoding='utf-8'):
            parts = line.split(' ')
            if len(parts) >= 3:
                wanted.add((parts[1], parts[2]))

    out = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    for package, wanted in packages.items():
        lines = ['package %s;' % package, '', 'public final class R {']
        for rtype in sorted(symbols):
            fields = [(n, kv) for n, kv in sorted(symbols[rtype].items()) if wanted is None or (rtype, n) in wanted]
            if not fields:
                continue
            lines.append('  public static final class %s {' % rtype)
            for n, (kind, value) in fields:
                if kind == 'int[]':
                    lines.append('    public static final int[] %s = %s;' % (n, value))
                else:
                    lines.append('    public static final int %s = %s;' % (n, value))
            lines.append('  }')
        lines.append('}')
        folder = os.path.join(out, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


main()
