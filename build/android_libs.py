#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin at `initialize`).

1. Build list: copies the files that build/sources.txt lists (or, with --all, the whole tree) from
   src/main/java into target/build-src, the directory the compilers read. build/outside.txt names
   the files that stay out even of the whole-tree build (see README.md).
2. AARs (copied by maven-dependency-plugin into target/aars): classes.jar and libs/*.jar are
   unpacked into target/classes, so they are on the compile and test class paths; res/ and the
   manifest are kept for step 3.
3. Resources: the libraries' res/ is preprocessed into what Debian's aapt (v1) accepts, the
   manifests are merged, and aapt builds target/res.apk and every R class from src/main/res first,
   then the libraries' res as overlays. ColorStateListItem_android_lStar is put back into R.
4. Robolectric: target/test-classes/com/android/tools/test_config.properties points it at the
   merged manifest and res.apk.
5. The native library stand-in (stubs/ndk) is built into target/native.
"""
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
JAVA = os.path.join(BASE, 'src', 'main', 'java')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
APP_ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
APP_MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'ru.cyrodor.gasstations'
EXTRA_PACKAGES = ['ru.cyrodor.gasstations.presentation', 'ru.cyrodor.ui']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'
LSTAR = 0x01010647  # android.R.attr.lStar (API 31), unknown to framework-res of API 29


def read_patterns(name):
    path = os.path.join(BASE, 'build', name)
    if not os.path.exists(path):
        return []
    with open(path, encoding='utf-8') as f:
        return [l.strip() for l in f if l.strip() and not l.startswith('#')]


def matches(rel, pattern):
    if pattern.endswith('/'):
        return rel.startswith(pattern)
    return fnmatch.fnmatchcase(rel, pattern)


def build_list(mode):
    """Fills target/build-src with the listed files (or the whole tree), as hard links."""
    out = os.path.join(TARGET, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    listed = read_patterns('sources.txt')
    outside = read_patterns('outside.txt')
    count = 0
    for root, _, files in os.walk(JAVA):
        for name in files:
            full = os.path.join(root, name)
            rel = os.path.relpath(full, JAVA).replace(os.sep, '/')
            if any(matches(rel, p) for p in outside):
                continue
            if mode != '--all':
                inc = False
                for p in listed:
                    if p.startswith('!'):
                        if matches(rel, p[1:]):
                            inc = False
                    elif matches(rel, p):
                        inc = True
                if not inc:
                    continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            try:
                os.link(full, dest)
            except OSError:
                shutil.copy2(full, dest)
            count += 1
    print(f'build list ({mode}): {count} files in target/build-src')


def unpack_aars():
    """classes.jar and libs/*.jar of each AAR into target/classes; res/ and manifest kept."""
    aars = os.path.join(TARGET, 'aars')
    classes = os.path.join(TARGET, 'classes')
    raw = os.path.join(TARGET, 'aar-res')
    stamp = os.path.join(TARGET, 'aars.stamp')
    names = sorted(n for n in os.listdir(aars) if n.endswith('.aar')) if os.path.isdir(aars) else []
    listing = '\n'.join(names)
    if os.path.exists(stamp) and open(stamp).read() == listing and os.path.isdir(classes):
        return names
    shutil.rmtree(raw, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for n in names:
        lib = n[:-4]
        with zipfile.ZipFile(os.path.join(aars, n)) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar_path = os.path.join(TARGET, 'tmp.jar')
                    with open(jar_path, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar_path) as j:
                        for je in j.namelist():
                            if je.endswith('/') or je.upper() == 'META-INF/MANIFEST.MF':
                                continue
                            j.extract(je, classes)
                    os.remove(jar_path)
                elif entry.startswith('res/') and not entry.endswith('/'):
                    z.extract(entry, os.path.join(raw, lib))
                elif entry == 'AndroidManifest.xml':
                    z.extract(entry, os.path.join(raw, lib))
    with open(stamp, 'w') as f:
        f.write(listing)
    print(f'unpacked {len(names)} AARs')
    return names


def framework_public_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+): flags=0x40000000', out))


def preprocess_libraries():
    """Rewrites the libraries' res/ into a form Debian's aapt (v1) accepts."""
    raw = os.path.join(TARGET, 'aar-res')
    prep = os.path.join(TARGET, 'aar-res-prep')
    stamp = os.path.join(TARGET, 'aar-res-prep.stamp')
    libs = sorted(d for d in os.listdir(raw) if os.path.isdir(os.path.join(raw, d, 'res')))
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(libs):
        return libs
    shutil.rmtree(prep, ignore_errors=True)
    known = framework_public_attrs()
    files = {}
    macros = {}
    for lib in libs:
        for root, _, names in os.walk(os.path.join(raw, lib, 'res')):
            folder = os.path.basename(root)
            m = re.search(r'-v(\d+)$', folder)
            if m and int(m.group(1)) >= 30:      # API 30+ resources name framework resources that API 29 lacks
                continue
            for n in names:
                path = os.path.join(root, n)
                rel = os.path.relpath(path, os.path.join(raw, lib))
                if n.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[name] = value.strip()
                    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)  # aapt2-only <macro>: dropped, its uses inlined
                    files[(lib, rel)] = text
                else:
                    files[(lib, rel)] = None

    def inline(value, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: inline(macros[m.group(1)], depth + 1), value)

    for (lib, rel), text in files.items():
        dest = os.path.join(prep, lib, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if text is None:
            shutil.copy2(os.path.join(raw, lib, rel), dest)
            continue
        text = inline(text)
        if rel.startswith('res/values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)  # aapt2-only <id> tag
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen">\2</item>', text)  # aapt (v1) allows a fraction only in <item>
            text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s*format="[^"]*"', '', m.group(0)), text)  # a format on an android: attr defines it again
            text = re.sub(r'<attr [^>]*?name="android:(\w+)"[^>]*?/>',
                          lambda m: m.group(0) if m.group(1) in known else '', text)  # android: attrs unknown to framework-res (API 29), such as lStar
        with open(dest, 'w', encoding='utf-8') as f:
            f.write(text)
    with open(stamp, 'w') as f:
        f.write('\n'.join(libs))
    print(f'preprocessed res of {len(libs)} libraries ({len(macros)} macros inlined)')
    return libs


def implicit_ids(dirs):
    """aapt2 makes ids for bare @id/x references; aapt (v1) needs them declared."""
    ids = set()
    defined = set()
    for d in dirs:
        for root, _, names in os.walk(d):
            for n in names:
                if n.endswith('.xml'):
                    text = open(os.path.join(root, n), encoding='utf-8', errors='replace').read()
                    ids.update(re.findall(r'"@id/([\w.]+)"', text))
                    defined.update(re.findall(r'@\+id/([\w.]+)', text))
    out = os.path.join(TARGET, 'implicit-ids', 'res', 'values')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'ids.xml'), 'w') as f:
        f.write('<resources>\n')
        for i in sorted(ids):
            f.write(f'  <item type="id" name="{i}"/>\n')
        f.write('</resources>\n')
    return os.path.dirname(out)


def merge_manifests(libs):
    """The app's manifest plus the libraries' components and permissions."""
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    app = ET.parse(APP_MANIFEST)
    root = app.getroot()
    application = root.find('application')
    name_key = '{%s}name' % ANDROID_NS
    have = {(e.tag, e.get(name_key)) for e in list(root) + list(application)}
    packages = []
    for lib in sorted(os.listdir(os.path.join(TARGET, 'aar-res'))):  # components of every library, R only with res/
        path = os.path.join(TARGET, 'aar-res', lib, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        text = open(path, encoding='utf-8').read().replace('${applicationId}', PACKAGE)
        lroot = ET.fromstring(text)
        pkg = lroot.get('package')
        if pkg and lib in libs and pkg != PACKAGE and pkg not in packages:
            packages.append(pkg)
        for e in lroot:
            if e.tag in ('uses-permission', 'permission') and (e.tag, e.get(name_key)) not in have:
                root.insert(0, e)
                have.add((e.tag, e.get(name_key)))
        lapp = lroot.find('application')
        for e in (lapp if lapp is not None else []):
            key = (e.tag, e.get(name_key))
            if key in have and e.tag in ('service', 'provider'):  # in several libraries: join their meta-data
                same = next(x for x in application if (x.tag, x.get(name_key)) == key)
                same.extend(m for m in e if m.tag == 'meta-data' and m.get(name_key) not in {x.get(name_key) for x in same})
            if key in have or e.get('{%s}node' % TOOLS_NS) == 'remove':
                continue
            application.append(e)
            have.add(key)
    for e in root.iter():
        for k in [k for k in e.attrib if k.startswith('{%s}' % TOOLS_NS)]:
            del e.attrib[k]
    out = os.path.join(TARGET, 'merged', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    app.write(out, encoding='utf-8', xml_declaration=True)
    return out, packages


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for root, dirs, names in os.walk(p):
            t = max([t, os.path.getmtime(root)] + [os.path.getmtime(os.path.join(root, n)) for n in names])
    return t


def run_aapt(libs, manifest, packages):
    apk = os.path.join(TARGET, 'res.apk')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    inputs = [APP_RES, APP_ASSETS, APP_MANIFEST, os.path.abspath(__file__)]
    if os.path.exists(apk) and os.path.isdir(gen) and os.path.getmtime(apk) > newest(inputs):
        return
    prep = os.path.join(TARGET, 'aar-res-prep')
    lib_dirs = [os.path.join(prep, lib, 'res') for lib in libs if os.path.isdir(os.path.join(prep, lib, 'res'))]
    res_dirs = ([APP_RES] if os.path.isdir(APP_RES) else []) + lib_dirs
    res_dirs.append(implicit_ids(res_dirs))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-J', gen, '-F', apk + '.tmp', '--extra-packages', ':'.join(packages + EXTRA_PACKAGES)]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout)
    sys.stderr.write(r.stderr)
    if r.returncode != 0:
        sys.exit('aapt failed')
    os.replace(apk + '.tmp', apk)
    patch_lstar(gen)
    print('aapt: target/res.apk and R classes in target/generated-sources/r')


def patch_lstar(gen):
    """Puts android.R.attr.lStar back into R.styleable.ColorStateListItem (removed for aapt v1)."""
    arr_re = re.compile(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)')
    idx_re = re.compile(r'public static (final )?int ColorStateListItem_(\w+)\s*=\s*(\d+);')
    for root, _, names in os.walk(gen):
        for n in names:
            path = os.path.join(root, n)
            text = open(path, encoding='utf-8').read()
            m = arr_re.search(text)
            if not m or 'ColorStateListItem_android_lStar' in text:
                continue
            old = [int(v.strip(), 16) for v in m.group(2).split(',') if v.strip()]
            new = sorted(old + [LSTAR])
            body = ', '.join('0x%08x' % v for v in new)
            text = text[:m.start()] + m.group(1) + body + m.group(3) + text[m.end():]
            text = idx_re.sub(lambda mm: 'public static %sint ColorStateListItem_%s = %d;' % (
                mm.group(1) or '', mm.group(2), new.index(old[int(mm.group(3))])), text)
            final = 'final ' if 'public static final int ColorStateListItem_' in text else ''
            text = text.replace('public static %sint ColorStateListItem_' % final,
                                'public static %sint ColorStateListItem_android_lStar = %d;\n        public static %sint ColorStateListItem_' % (
                                    final, new.index(LSTAR), final), 1)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)


def robolectric_config(manifest):
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n')
        f.write(f'android_resource_apk={os.path.join(TARGET, "res.apk")}\n')
        f.write(f'android_custom_package={PACKAGE}\n')


def native_stub():
    script = os.path.join(BASE, 'stubs', 'ndk', 'build.sh')
    if os.path.exists(script):
        subprocess.run(['bash', script, os.path.join(TARGET, 'native')], check=True)


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else '--listed'
    os.makedirs(TARGET, exist_ok=True)
    build_list(mode)
    unpack_aars()
    libs = preprocess_libraries()
    manifest, packages = merge_manifests(libs)
    run_aapt(libs, manifest, packages)
    robolectric_config(manifest)
    native_stub()


if __name__ == '__main__':
    main()
