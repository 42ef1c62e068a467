#!/usr/bin/env python3
"""Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied to target/aars,
puts their classes on the class path (target/classes, or target/test-classes for test-only AARs),
rewrites their res/ for Debian's aapt (v1), links the app's res with them into R.java and the
resource apk, and writes the config through which Robolectric finds the manifest and that apk."""
import glob
import os
import re
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = ('monitor-', 'espresso-')
APP_PACKAGES = ['com.ixtetix.uidesigner']


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for name in jars:
            tmp = os.path.join(target, 'aars', 'tmp.jar')
            with open(tmp, 'wb') as f:
                f.write(z.read(name))
            with zipfile.ZipFile(tmp) as j:
                for entry in j.namelist():
                    if entry.endswith('/') or entry.startswith('META-INF/MANIFEST'):
                        continue
                    path = os.path.join(dest, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(j.read(entry))
            os.remove(tmp)


def qualifier_too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) >= 31


def rewrite_values(text, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\s+name="[^"]+"\s*>[^<]*</macro>', '', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<item\s+name="android:lStar"\s*>[^<]*</item>', '', text)
    text = re.sub(r'(<attr\s[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def main():
    aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
    stamp = os.path.join(target, 'aars', '.unpacked')
    res_root = os.path.join(target, 'aar-res')
    packages = []
    fresh = os.path.exists(stamp) and all(os.path.getmtime(a) <= os.path.getmtime(stamp) for a in aars)
    macros = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            for n in z.namelist():
                if n.startswith('res/values') and n.endswith('.xml'):
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', z.read(n).decode('utf-8')):
                        macros[m.group(1)] = m.group(2).strip()
    if not fresh:
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            dest = os.path.join(target, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
            unpack_classes(aar, dest)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    parts = n.split('/')
                    if parts[0] != 'res' or len(parts) != 3 or not parts[2] or qualifier_too_new(parts[1]):
                        continue
                    data = z.read(n)
                    if n.endswith('.xml'):
                        text = data.decode('utf-8')
                        text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)
                        if parts[1].startswith('values'):
                            text = rewrite_values(text, macros)
                        else:
                            text = text.replace('"@id/', '"@+id/')
                            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                        data = text.encode('utf-8')
                    path = os.path.join(res_root, name, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(data)
        open(stamp, 'w').close()
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for d in sorted(glob.glob(os.path.join(res_root, '*', 'res'))):
        cmd += ['-S', d]
    cmd += ['--extra-packages', ':'.join(sorted(set(packages + APP_PACKAGES))),
            '-I', FRAMEWORK, '-J', gen, '-F', apk]
    if subprocess.run(cmd).returncode != 0:
        sys.exit('aapt failed')
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, 'com.ixtetix.apkeditor.pro'))


main()
