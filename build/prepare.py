#!/usr/bin/env python3
"""Run by Maven in generate-sources (pom.xml); prepares what the compilers and Robolectric read.

1. The Android archives that Maven copied to target/aar: their classes.jar (and libs/*.jar) are
   unpacked into target/classes, which both compilers and the tests have on their class path;
   their res/ folders are copied to target/aar-res, in the form that Debian's aapt (the first
   aapt) reads: <id> tags become <item type="id">, <macro> values are put in place of their uses,
   attributes declared twice in one styleable are declared once.
2. src/main/java less the files listed in pending.txt is linked into target/src.
3. aapt merges src/main/res with the archives' resources and writes the R classes of the app, of
   com.seldezo, com.seldezo.core and of each archive into target/generated-sources/r, and the
   resource package into target/resources.ap_, which Robolectric loads (test_config.properties).
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.seldezo", "com.seldezo.core"]
# Packages whose R class the first commit holds itself: aapt writes none for them.
OWN_R = {"com.beltetec", "com.seldezo.sdk", "com.selvolio.pulseforegroundservice"}


def unpack_jar(data, out, listing):
    """Unpacks a jar; returns the packages whose R classes its classes use."""
    used = set()
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for e in jar.infolist():
            if e.is_dir() or e.filename.endswith("module-info.class"):
                continue
            jar.extract(e, out)
            listing.write(e.filename + "\n")
            if e.filename.endswith(".class"):
                used.update(m.decode().replace("/", ".") for m in re.findall(rb"L?([\w/]+)/R\$\w+", jar.read(e)))
    return used


def normalize(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)

    def dedupe(block):
        seen, out = set(), []
        for line in re.split(r"(?<=>)", block.group(0)):
            m = re.search(r"<attr\s+name=\"([^\"]+)\"", line)
            if m and m.group(1) in seen and line.rstrip().endswith("/>"):
                continue
            if m:
                seen.add(m.group(1))
            out.append(line)
        return "".join(out)

    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([\d.]+%)</dimen>", r'<item name="\1" type="dimen">\2</item>', text)
    # android:lStar is newer than the framework that aapt reads: an attribute of the library's own
    # under the same R field name (ColorStateListItem_android_lStar) stands in for it
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r"=\"@id/", '="@+id/', text)  # the first aapt wants ids declared before they are used
    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def unpack_aars():
    used_r, res_dirs, unpacked = set(), [], set()
    classes = os.path.join(T, "classes")
    for aar in sorted(glob.glob(os.path.join(T, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar-res", name)
        stamp = out + ".done"
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                used = set()
                with open(os.path.join(out, "classes"), "w") as listing:
                    for n in names:
                        if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                            used |= unpack_jar(z.read(n), classes, listing)
                open(os.path.join(out, "uses-r"), "w").write("\n".join(sorted(used)))
                manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
                package = re.search(r"package=\"([^\"]+)\"", manifest)
                open(os.path.join(out, "package"), "w").write(package.group(1) if package else "")
                values = [n for n in names if n.startswith("res/") and not n.endswith("/")]
                macros = {}
                for n in values:
                    if "/values" in n:
                        for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>",
                                             z.read(n).decode("utf-8"), re.S):
                            macros[m.group(1)] = m.group(2).strip()
                for n in values:
                    if re.match(r"res/[a-z]+-.*v(3[0-9])(-|/)", n):
                        continue  # newer than the framework that aapt reads
                    target = os.path.join(out, n)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    data = z.read(n)
                    if n.endswith(".xml"):
                        data = normalize(data.decode("utf-8"), macros).encode("utf-8")
                    open(target, "wb").write(data)
            open(stamp, "w").close()
        used_r |= set(open(os.path.join(out, "uses-r")).read().split())
        unpacked |= set(open(os.path.join(out, "classes")).read().split("\n"))
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append((name, os.path.join(out, "res")))
    # What an earlier build compiled goes, so that each build compiles from the sources alone.
    for d, _, files in os.walk(classes):
        for f in files:
            path = os.path.join(d, f)
            if os.path.relpath(path, classes) not in unpacked:
                os.remove(path)
    return sorted(used_r - OWN_R - {"android"}), res_dirs


def pending():
    path = os.path.join(ROOT, "pending.txt")
    if os.environ.get("BUILD_ALL"):
        # every file but the A.N pieces: shows each pending file's own errors
        return {l.strip() for l in open(path) if re.search(r"\.\d+\.java$", l.strip())}
    if not os.path.exists(path):
        return set()
    return {l.strip().rstrip("/") for l in open(path) if l.strip() and not l.startswith("#")}


def stage_sources():
    skip = pending()
    stage(SRC, os.path.join(T, "src"), skip)
    # stand-ins that build on pending files wait under their "stubs/..." line
    stage(os.path.join(ROOT, "stubs"), os.path.join(T, "stubs"), {p[6:] for p in skip if p.startswith("stubs/")})


def stage(src, out, skip):
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(src):
        rel_dir = os.path.relpath(d, src)
        for f in files:
            rel = os.path.normpath(os.path.join(rel_dir, f))
            parts = rel.split(os.sep)
            if any("/".join(parts[:i]) in skip for i in range(1, len(parts) + 1)):
                continue
            target = os.path.join(out, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            try:
                os.link(os.path.join(d, f), target)
            except OSError:
                shutil.copy2(os.path.join(d, f), target)


def order(res_dirs):
    # Left wins in aapt: the archives that build on others come first.
    first = ["material-1", "appcompat-1", "appcompat-resources-1"]
    rank = lambda item: next((i for i, p in enumerate(first) if item[0].startswith(p)), len(first))
    return [d for _, d in sorted(res_dirs, key=lambda item: (rank(item), item[0]))]


def aapt(packages, res_dirs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    main = os.path.join(ROOT, "src", "main")
    # Robolectric reads the manifest's text; aapt gets a copy without the service types that are
    # newer than the framework it reads (specialUse).
    manifest = os.path.join(T, "aapt", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(manifest), exist_ok=True)
    with open(manifest, "w") as f:
        f.write(re.sub(r'android:foregroundServiceType="[^"]*"', "",
                       open(os.path.join(main, "AndroidManifest.xml")).read()))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    if os.path.isdir(os.path.join(main, "res")):
        cmd += ["-S", os.path.join(main, "res")]
    for d in order(res_dirs):
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(main, "assets")):
        cmd += ["-A", os.path.join(main, "assets")]
    extra = [p for p in dict.fromkeys(APP_PACKAGES + packages)]
    cmd += ["--extra-packages", ":".join(extra)]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit("aapt failed")
    tools = os.path.join(T, "classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(main, "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(main, "assets"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=com.selvolio.pulsealerts\n")


if __name__ == "__main__":
    packages, res_dirs = unpack_aars()
    stage_sources()
    aapt(packages, res_dirs)
