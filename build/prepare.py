#!/usr/bin/env python3
"""Android steps of the Maven build (run in generate-sources by exec-maven-plugin).

1. Unpacks each .aar that copy-dependencies left in <out>/aars: its classes go to <out>/classes,
   its res (rewritten from aapt2-only syntax to what Debian's aapt v1 reads) to <out>/aar/<name>/res.
2. Compiles the app's and the libraries' resources with aapt into <out>/resources.ap_ and R.java;
   platform resources newer than framework-res.apk (API 29) are declared in a small extra
   "android" package with the ids that android-all has.
3. Writes R for each other package that reads one (libraries, io.selrivan.core, ...), extending
   the app's R, and the config by which Robolectric finds the binary resources.
4. Lays out <out>/src: links to src/main/java and stubs/, plus R.
An aar still built on the old support library (material-dialogs) has its class and layout names
moved to androidx with the type map of Google's jetifier (jetifier-core's default config).

Usage: prepare.py <build dir> <android-all jar>
"""
import functools
import hashlib
import json
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
OUT = os.path.abspath(sys.argv[1])
ANDROID_ALL = sys.argv[2]
APP_PACKAGE = 'io.selrivan.mirsalonovandroidpartner'
OWN_PACKAGES = ['io.selrivan.core', 'io.selrivan.notifications']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
SOURCE_ROOTS = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')]


@functools.lru_cache(maxsize=None)
def jetifier_types():
    """android/support -> androidx type map from the jetifier-core jar copied to <out>/tools."""
    tools = os.path.join(OUT, 'tools')
    jar = [f for f in os.listdir(tools) if f.startswith('jetifier-core')][0]
    with zipfile.ZipFile(os.path.join(tools, jar)) as z:
        text = z.read('default.generated.config').decode('utf-8')
    return json.loads(re.sub(r'^\s*#.*$', '', text, flags=re.M))['map']['types']


def jetify_name(name, sep):
    types = jetifier_types()
    outer, _, inner = name.replace(sep, '/').partition('$')
    new = types.get(outer, outer).replace('/', sep)
    return new + ('$' + inner if inner else '')


def jetify_class(path):
    """Rewrites the support-library names in a class file's constant pool."""
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return
    sizes = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = re.sub(rb'android/support/[\w/$]+',
                          lambda m: jetify_name(m.group(0).decode(), '/').encode(), data[i + 3:i + 3 + length])
            out += b'\x01' + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + sizes[tag]]
            i += sizes[tag]
            n += 1 if tag in (5, 6) else 0
        n += 1
    out += data[i:]
    open(path, 'wb').write(bytes(out))


def jetify_xml(text):
    return re.sub(r'android\.support\.[\w.$]+', lambda m: jetify_name(m.group(0), '.'), text)


def unpack_aars():
    """Returns [(name, res dir or None, package)] for each aar."""
    libs = []
    aar_dir = os.path.join(OUT, 'aars')
    classes = os.path.join(OUT, 'classes')
    os.makedirs(classes, exist_ok=True)
    for f in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not f.endswith('.aar'):
            continue
        name = f[:-4]
        dest = os.path.join(OUT, 'aar', name)
        stamp = os.path.join(dest, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aar_dir, f)) as z:
                z.extractall(os.path.join(dest, 'raw'))
            raw = os.path.join(dest, 'raw')
            jars = [os.path.join(raw, 'classes.jar')]
            if os.path.isdir(os.path.join(raw, 'libs')):
                jars += [os.path.join(raw, 'libs', j) for j in os.listdir(os.path.join(raw, 'libs'))]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if (member.endswith('.class') and not member.startswith('META-INF/')
                                    or member.endswith('.kotlin_module')):
                                z.extract(member, classes)
                                if member.endswith('.class'):
                                    jetify_class(os.path.join(classes, member))
            if os.path.isdir(os.path.join(raw, 'res')):
                rewrite_res(os.path.join(raw, 'res'), os.path.join(dest, 'res'))
            open(stamp, 'w').close()
        manifest = open(os.path.join(dest, 'raw', 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, 'res')
        libs.append((name, res if os.path.isdir(res) and os.listdir(res) else None, package))
    return libs


def rewrite_res(src, dst):
    """Copies a library's res, turning aapt2-only syntax into aapt v1's, meaning kept."""
    macros = {}
    values = {}
    for d in sorted(os.listdir(src)):
        for f in sorted(os.listdir(os.path.join(src, d))):
            path = os.path.join(src, d, f)
            if d.startswith('values') and f.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()
                text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
                text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                values[(d, f)] = text
            else:
                os.makedirs(os.path.join(dst, d), exist_ok=True)
                if f.endswith('.xml'):
                    text = jetify_xml(open(path, encoding='utf-8').read().replace('"@id/', '"@+id/'))
                    values[(d, f)] = text
                else:
                    shutil.copyfile(path, os.path.join(dst, d, f))
    for (d, f), text in values.items():
        for name, value in macros.items():
            text = text.replace('@macro/' + name + '<', value + '<').replace('"@macro/' + name + '"', '"' + value + '"')
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        with open(os.path.join(dst, d, f), 'w', encoding='utf-8') as out:
            out.write(text)


def platform_ids(kind):
    """Constant ids of android.R.<kind> in android-all, by name."""
    out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + kind],
                         capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in
            re.finditer(r'public static final int (\w+) = (-?\d+);', out)}


def missing_platform(res_dirs):
    """Platform resources that the res uses and framework-res.apk (API 29) lacks."""
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r' android:(\w+)/(\w+):', dump))
    used = set()
    for d in res_dirs:
        for dirpath, _, files in os.walk(d):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                used |= {('attr', n) for n in re.findall(r'\bandroid:(\w+)\s*=', text)}
                used |= {('attr', n) for n in re.findall(r'name="android:(\w+)"', text)}
                used |= {('attr', n) for n in re.findall(r'\?android:(?:attr/)?(\w+)', text)}
                used |= set(re.findall(r'@android:(\w+)/(\w+)', text))
    return used - known


def build_extra_platform(entries):
    """An "android" package declaring the newer platform resources with android-all's ids."""
    base = os.path.join(OUT, 'android-extra')
    shutil.rmtree(base, ignore_errors=True)
    os.makedirs(os.path.join(base, 'res', 'values'))
    ids = {}
    defs, public = [], []
    for kind, name in sorted(entries):
        if kind not in ids:
            ids[kind] = platform_ids(kind)
        if name not in ids[kind]:
            continue
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[kind][name]))
        if kind == 'attr':
            defs.append('<attr name="%s" format="reference|color|dimension|float|integer|boolean|string|fraction"/>' % name)
        elif kind == 'color':
            defs.append('<color name="%s">#ff000000</color>' % name)
        elif kind == 'dimen':
            defs.append('<dimen name="%s">0dp</dimen>' % name)
        elif kind == 'string':
            defs.append('<string name="%s">%s</string>' % (name, name))
        elif kind == 'style':
            defs.append('<style name="%s"/>' % name)
        else:
            defs.append('<item type="%s" name="%s">0</item>' % (kind, name))
    for f, items in (('values.xml', defs), ('public.xml', public)):
        with open(os.path.join(base, 'res', 'values', f), 'w') as out:
            out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(items))
    with open(os.path.join(base, 'AndroidManifest.xml'), 'w') as out:
        out.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(OUT, 'android-extra.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(base, 'AndroidManifest.xml'),
                    '-S', os.path.join(base, 'res'), '-F', apk], check=True)
    return apk


def tree_stamp(paths):
    h = hashlib.sha1()
    for p in paths:
        for dirpath, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                full = os.path.join(dirpath, f)
                if os.path.exists(full):
                    h.update(('%s %d %d\n' % (full, os.path.getmtime(full), os.path.getsize(full))).encode())
    return h.hexdigest()


def compile_resources(libs):
    gen = os.path.join(OUT, 'generated-r')
    res_dirs = [APP_RES] + [res for _, res, _ in libs if res]
    stamp_file = os.path.join(OUT, 'resources.stamp')
    stamp = tree_stamp([MANIFEST, APP_RES, ASSETS] + [os.path.join(OUT, 'aars')])
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.isdir(gen):
        return gen
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    missing = missing_platform([d for d in res_dirs if os.path.isdir(d)])
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK]
    if missing:
        cmd += ['-I', build_extra_platform(missing)]
    for d in res_dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-J', gen, '-F', os.path.join(OUT, 'resources.ap_')]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stderr)
        sys.exit('aapt failed')
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r).read().replace('public static final class', 'public static class')
    open(app_r, 'w').write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    packages = sorted({p for _, res, p in libs if res} | set(OWN_PACKAGES))
    for package in packages:
        if package == APP_PACKAGE:
            continue
        d = os.path.join(gen, *package.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join('  public static class %s extends %s.R.%s {}\n' % (k, APP_PACKAGE, k) for k in kinds)
        open(os.path.join(d, 'R.java'), 'w').write(
            'package %s;\n\npublic final class R {\n  private R() {}\n%s}\n' % (package, body))
    open(stamp_file, 'w').write(stamp)
    return gen


def write_test_config():
    d = os.path.join(OUT, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    lines = ['android_merged_manifest=' + MANIFEST,
             'android_resource_apk=' + os.path.join(OUT, 'resources.ap_'),
             'android_custom_package=' + APP_PACKAGE]
    if os.path.isdir(ASSETS):
        lines.append('android_merged_assets=' + ASSETS)
    open(os.path.join(d, 'test_config.properties'), 'w').write('\n'.join(lines) + '\n')


def link_sources(gen):
    src = os.path.join(OUT, 'src')
    shutil.rmtree(src, ignore_errors=True)
    for root in SOURCE_ROOTS + [gen]:
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, root)
                dest = os.path.join(src, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                if not os.path.exists(dest):
                    os.symlink(full, dest)


if __name__ == '__main__':
    gen = compile_resources(unpack_aars())
    write_test_config()
    link_sources(gen)
