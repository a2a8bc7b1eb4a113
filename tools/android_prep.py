#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources): what the Android Gradle plugin does, in its plainest form.

1. Unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, or target/test-classes for test-only AARs.
2. Copies the app's and the AARs' res/ (and assets/) with the fix-ups that Debian's aapt 1 needs, merges the AARs' manifests
   into the app's, and runs aapt against the API 34 framework table: R.java and target/android/resources.ap_.
3. Writes R for the app's other module packages and the libraries' packages, each extending the app's R.
4. Writes com/android/tools/test_config.properties for Robolectric.

Usage: android_prep.py <project dir> <app package>
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1])
APP_PACKAGE = sys.argv[2]
TARGET = os.path.join(BASE, "target")
AAR_MAIN = os.path.join(TARGET, "aar", "main")
AAR_ALL = os.path.join(TARGET, "aar", "all")
ANDROID = os.path.join(TARGET, "android")
RES_OUT = os.path.join(ANDROID, "res")
STAMPS = os.path.join(ANDROID, "stamps")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
DEBIAN_FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

# The app's modules, each with its own R package (all share the app's resources).
MODULE_PACKAGES = [
    "co.prisator.aiActivityCenter", "co.prisator.common", "co.prisator.contentCards",
    "co.prisator.conversationscreen", "co.prisator.datalayer", "co.prisator.designsystem", "co.prisator.invites",
    "co.prisator.monetization", "co.prisator.monetization_ui", "co.prisator.permissions", "co.prisator.proPlan",
    "co.prisator.utilityScreens", "com.prisator.home_screen",
]

ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"
ET.register_namespace("android", ANDROID_NS)
ET.register_namespace("tools", TOOLS_NS)


def log(msg):
    print("[android-prep] " + msg, flush=True)


def unpack_jar(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for info in z.infolist():
            name = info.filename
            if info.is_dir() or name.endswith("module-info.class") or name == "META-INF/MANIFEST.MF":
                continue
            if name.startswith("META-INF/") and name.rsplit(".", 1)[-1] in ("SF", "RSA", "DSA", "EC"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(info))


def unpack_classes(aar, dest):
    import io
    stamp = os.path.join(STAMPS, os.path.basename(aar) + "." + os.path.basename(dest))
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) and os.path.isdir(dest):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                unpack_jar(io.BytesIO(z.read(name)), dest)
    open(stamp, "w").close()


# ---- resource fix-ups for aapt 1 ----

def fix_values(text):
    # 1. <macro> (aapt2 only): drop it and put its value where @macro/NAME stands
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    # 2. <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # 5. <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...>
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    # 7. a unitless <dimen> (aapt2 reads it as a float)
    text = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+)\s*</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)

    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for piece in re.split(r'(<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>)', body, flags=re.S):
            am = re.match(r'<attr\b[^>]*\bname="([^"]+)"', piece)
            if am:
                # 3. the same attr twice in one styleable: keep the first
                if am.group(1) in seen:
                    continue
                seen.add(am.group(1))
                # 4. a framework attr given a format again
                if am.group(1).startswith("android:"):
                    piece = re.sub(r'\s+format="[^"]*"', "", piece)
            out.append(piece)
        return m.group(1) + "".join(out) + m.group(3)

    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    return text, macros


def copy_res(src, dest):
    """Copies a res/ tree with the fix-ups; src is a folder or (zipfile, prefix)."""
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    files = {}
    if isinstance(src, tuple):
        z, prefix = src
        for name in z.namelist():
            if name.startswith(prefix) and not name.endswith("/"):
                files[name[len(prefix):]] = z.read(name)
    else:
        for root, _, names in os.walk(src):
            for n in names:
                p = os.path.join(root, n)
                with open(p, "rb") as f:
                    files[os.path.relpath(p, src)] = f.read()
    macros = {}
    for rel, data in list(files.items()):
        if rel.startswith("values") and rel.endswith(".xml"):
            text, found = fix_values(data.decode("utf-8"))
            macros.update(found)
            files[rel] = text
    for rel, data in files.items():
        if rel.endswith(".xml"):
            text = data if isinstance(data, str) else data.decode("utf-8")
            for name, value in macros.items():
                text = text.replace("@macro/" + name, value)
            if not rel.startswith("values"):
                # 6. forward @id/ references (aapt2 allows them)
                text = text.replace('"@id/', '"@+id/')
            data = text.encode("utf-8")
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "wb") as f:
            f.write(data)


# ---- manifests ----

def qualify(name, package):
    if name.startswith("."):
        return package + name
    if "." not in name:
        return package + "." + name
    return name


def strip_tools(el):
    for key in list(el.attrib):
        if key.startswith("{%s}" % TOOLS_NS):
            del el.attrib[key]
    for child in el:
        strip_tools(child)


def merge_manifests(app_manifest, aar_manifests, out):
    app = ET.parse(app_manifest).getroot()
    application = app.find("application")
    name_key = "{%s}name" % ANDROID_NS
    existing = {}
    for child in application:
        if child.get(name_key):
            existing[(child.tag, qualify(child.get(name_key), APP_PACKAGE))] = child
    for text in aar_manifests:
        text = text.replace("${applicationId}", APP_PACKAGE)
        root = ET.fromstring(text)
        package = root.get("package")
        lib_app = root.find("application")
        if lib_app is None:
            continue
        for child in lib_app:
            if child.tag not in ("activity", "activity-alias", "meta-data", "provider", "receiver", "service"):
                continue
            strip_tools(child)
            child.set(name_key, qualify(child.get(name_key), package))
            key = (child.tag, child.get(name_key))
            if key in existing:
                have = {m.get(name_key) for m in existing[key].findall("meta-data")}
                for m in child.findall("meta-data"):
                    if m.get(name_key) not in have:
                        existing[key].append(m)
                continue
            existing[key] = child
            application.append(child)
    strip_tools(app)
    ET.ElementTree(app).write(out, encoding="utf-8", xml_declaration=True)


# ---- R classes ----

def write_r_classes(packages):
    app_r = os.path.join(GEN_R, *APP_PACKAGE.split("."), "R.java")
    with open(app_r) as f:
        text = f.read()
    text = re.sub(r"public static final class (\w+) \{", r"public static class \1 {", text)
    with open(app_r, "w") as f:
        f.write(text)
    nested = re.findall(r"public static class (\w+) \{", text)
    for package in sorted(packages):
        if package == APP_PACKAGE:
            continue
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (n, APP_PACKAGE, n) for n in nested)
        path = os.path.join(GEN_R, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def framework_apk():
    apk = os.path.join(TARGET, "aar", "framework-res-34.apk")
    jar = os.path.join(TARGET, "aar", "android-all-34.jar")
    if not os.path.exists(apk) or os.path.getmtime(apk) < os.path.getmtime(jar):
        with zipfile.ZipFile(jar) as src, zipfile.ZipFile(apk, "w", zipfile.ZIP_STORED) as dst:
            for name in ("AndroidManifest.xml", "resources.arsc"):
                dst.writestr(name, src.read(name))
    return apk


def digest(paths):
    h = hashlib.sha1()
    for top in paths:
        if os.path.isfile(top):
            st = os.stat(top)
            h.update(("%s %d %d\n" % (top, st.st_size, st.st_mtime_ns)).encode())
            continue
        for root, dirs, names in os.walk(top):
            dirs.sort()
            for n in sorted(names):
                p = os.path.join(root, n)
                st = os.stat(p)
                h.update(("%s %d %d\n" % (p, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def main():
    os.makedirs(STAMPS, exist_ok=True)
    main_aars = sorted(f for f in os.listdir(AAR_MAIN) if f.endswith(".aar")) if os.path.isdir(AAR_MAIN) else []
    all_aars = sorted(f for f in os.listdir(AAR_ALL) if f.endswith(".aar")) if os.path.isdir(AAR_ALL) else []
    for f in main_aars:
        unpack_classes(os.path.join(AAR_MAIN, f), os.path.join(TARGET, "classes"))
    for f in all_aars:
        if f not in main_aars:
            unpack_classes(os.path.join(AAR_ALL, f), os.path.join(TARGET, "test-classes"))

    app_res = os.path.join(BASE, "src", "main", "res")
    app_manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    app_assets = os.path.join(BASE, "src", "main", "assets")
    inputs = [app_res, app_manifest, app_assets, AAR_MAIN, AAR_ALL, os.path.abspath(__file__)]
    key = digest([p for p in inputs if os.path.exists(p)])
    stamp = os.path.join(STAMPS, "aapt")
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(ANDROID, "resources.ap_")):
        log("resources unchanged")
        return

    assets = os.path.join(ANDROID, "assets")
    if os.path.isdir(assets):
        shutil.rmtree(assets)
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, assets)
    res_dirs, manifests, lib_packages = [], [], set()
    if os.path.isdir(app_res):
        copy_res(app_res, os.path.join(RES_OUT, "app"))
        res_dirs.append(os.path.join(RES_OUT, "app"))
    for f in all_aars:
        with zipfile.ZipFile(os.path.join(AAR_ALL, f)) as z:
            names = z.namelist()
            if "AndroidManifest.xml" in names:
                text = z.read("AndroidManifest.xml").decode("utf-8")
                manifests.append(text)
                package = re.search(r'\bpackage="([^"]+)"', text)
                if package and f in main_aars:
                    lib_packages.add(package.group(1))
            for n in names:
                # the AARs' assets join the app's; the app's own win
                out = os.path.join(assets, n[len("assets/"):])
                if f in main_aars and n.startswith("assets/") and not n.endswith("/") and not os.path.exists(out):
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as dst:
                        dst.write(z.read(n))
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                dest = os.path.join(RES_OUT, f[:-4])
                copy_res((z, "res/"), dest)
                res_dirs.append(dest)

    merged = os.path.join(ANDROID, "AndroidManifest.xml")
    merge_manifests(app_manifest, manifests, merged)
    if os.path.isdir(GEN_R):
        shutil.rmtree(GEN_R)
    os.makedirs(GEN_R)
    apk = os.path.join(ANDROID, "resources.ap_")
    # Debian's framework table (API 29) first; the API 34 one adds what AndroidX and Material name beyond it
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", merged,
           "-I", DEBIAN_FRAMEWORK, "-I", framework_apk(), "-J", GEN_R, "-F", apk]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    log("aapt over %d resource folders" % len(res_dirs))
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    write_r_classes(set(MODULE_PACKAGES) | lib_packages)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (merged, apk, APP_PACKAGE))
    with open(stamp, "w") as f:
        f.write(key)


if __name__ == "__main__":
    main()
