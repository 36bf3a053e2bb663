#!/usr/bin/env python3
"""Takes the AARs that Maven copied to target/aars apart and runs Debian's aapt over the app's and
the libraries' resources, the part of an Android build that Maven has no plugin for here.

- classes.jar (and libs/*.jar) of each AAR are unpacked into target/classes, so that they are on the
  compile and test class path;
- each AAR's res/ is copied to target/aar-res/<name>, rewritten where aapt 1 can't read it;
- aapt writes R.java for the app and each library package (target/generated-sources/r) and the
  compiled resources (target/resources.ap_);
- com/android/tools/test_config.properties tells Robolectric where those are.

Usage: android_resources.py <project dir> <build dir>"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
project, target = sys.argv[1], sys.argv[2]
aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
classes = os.path.join(target, 'classes')
res_root = os.path.join(target, 'aar-res')
stamp = os.path.join(target, 'aars.unpacked')
packages = []


def unpack(aar):
    """Unpacks one AAR: its classes into target/classes, its res into aar-res. Returns its package."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as classes_jar:
                    for member in classes_jar.namelist():
                        # .kotlin_module lists the library's top-level functions for kotlinc
                        if (member.endswith('.class') and not member.startswith('META-INF/')) or \
                                member.endswith('.kotlin_module'):
                            classes_jar.extract(member, classes)
            elif entry.startswith('res/') and not entry.endswith('/'):
                version = re.search(r'-v(\d+)/', entry)
                if not version or int(version.group(1)) <= 29:  # API 29 is the framework aapt has
                    z.extract(entry, os.path.join(res_root, name))
    return re.search(r'package="([^"]+)"', manifest).group(1), os.path.join(res_root, name, 'res')


LSTAR = 0x0101056b  # android:lStar (API 31), which API 29's framework-res lacks


def fix_for_aapt1(res_dirs):
    """aapt 1 and API 29's framework can't read some of today's library resources: rewrite them.
    Returns the ids to declare and the styleables that lost android:lStar."""
    ids, lstar = set(), set()
    for d in res_dirs:
        for f in glob.glob(d + '/**/*.xml', recursive=True):
            s = open(f, encoding='utf-8').read()
            o = s
            lstar.update(re.findall(r'<declare-styleable name="([^"]+)">(?:(?!</declare-styleable>)[\s\S])*android:lStar', s))
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)

            def dedupe(m):
                seen, out = set(), []
                for line in m.group(0).split('\n'):
                    mm = re.search(r'<attr name="([^"]+)"', line)
                    if mm and '/>' in line:
                        if mm.group(1) in seen:
                            continue
                        seen.add(mm.group(1))
                    out.append(line)
                return '\n'.join(out)

            s = re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', dedupe, s)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            s = re.sub(r'\s*<item name="android:lStar"[^<]*</item>', '', s)
            s = re.sub(r'\s*android:lStar="[^"]*"', '', s)
            s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', s))
            if s != o:
                open(f, 'w', encoding='utf-8').write(s)
    return ids, lstar


def add_lstar(r_java, styleables):
    """Puts android:lStar back into the styleables aapt built without it (the runtime has it), so
    that library code reading R.styleable.X_android_lStar finds it."""
    s = open(r_java, encoding='utf-8').read()
    for name in styleables:
        m = re.search(r'public static final int\[\] ' + name + r' = \{([^}]*)\};', s)
        if not m:
            continue
        attrs = [int(a, 16) for a in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        pos = sum(1 for a in attrs if a < LSTAR)
        attrs.insert(pos, LSTAR)
        s = s[:m.start(1)] + ' ' + ', '.join(f'0x{a:08x}' for a in attrs) + ' ' + s[m.end(1):]
        s = re.sub(r'(public static final int ' + name + r'_\w+ = )(\d+);',
                   lambda i: i.group(1) + str(int(i.group(2)) + (int(i.group(2)) >= pos)) + ';', s)
        s = s.replace('public static final int[] ' + name + ' = {',
                      f'public static final int {name}_android_lStar = {pos};\n        public static final int[] {name} = {{', 1)
    open(r_java, 'w', encoding='utf-8').write(s)


if not os.path.exists(stamp) or any(os.path.getmtime(a) > os.path.getmtime(stamp) for a in aars):
    shutil.rmtree(res_root, ignore_errors=True)
    unpacked = [unpack(a) for a in aars]
    res_dirs = [r for _, r in unpacked if os.path.isdir(r)]
    ids, lstar = fix_for_aapt1(res_dirs)
    ids_dir = os.path.join(res_root, 'ids', 'values')
    os.makedirs(ids_dir, exist_ok=True)
    with open(os.path.join(ids_dir, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    with open(os.path.join(res_root, 'lstar'), 'w') as f:
        f.write('\n'.join(sorted(lstar)))
    with open(stamp, 'w') as f:
        f.write('\n'.join(f'{p} {r}' for p, r in unpacked))

unpacked = [line.split(' ', 1) for line in open(stamp).read().splitlines()]
lstar = open(os.path.join(res_root, 'lstar')).read().split()
packages = sorted({p for p, _ in unpacked})
lib_res = [r for _, r in unpacked if os.path.isdir(r)]
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
app_res = os.path.join(project, 'src', 'main', 'res')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk,
       '--extra-packages', ':'.join(packages)]
for d in [app_res, os.path.join(res_root, 'ids')] + lib_res:
    if os.path.isdir(d):
        cmd += ['-S', d]
assets = os.path.join(project, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)
for r_java in glob.glob(gen + '/**/R.java', recursive=True):
    add_lstar(r_java, lstar)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={os.path.abspath(apk)}\n'
            f'android_merged_manifest={os.path.abspath(manifest)}\n'
            'android_custom_package=com.android.launcher3\n')
