#!/usr/bin/env python3
"""Recomputes the pom's compiler excludes: the main sources that don't compile yet.

Run from the project root after `mvn -q generate-sources` (which unpacks the AARs and makes R):
    python3 build/excludes.py
It compiles src/main/java and stubs/lib with javac, leaves out every file with an error, and repeats
until the rest compiles; then writes the list into pom.xml between the EXCLUDES markers.
    python3 build/excludes.py --check [PREFIX ...]
only prints: the first round's errors in files under each PREFIX, and which of those files end up left out.
"""
import os, re, subprocess, sys, tempfile

roots = ["src/main/java", "stubs/lib", "target/generated-sources/r"]
check = sys.argv[1:2] == ["--check"]
prefixes = tuple(sys.argv[2:])
if not (check and os.path.exists("target/cp.txt")):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"], check=True)
cp = open("target/cp.txt").read().strip() + os.pathsep + "target/classes"
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
out = tempfile.mkdtemp()
excluded = set()
while True:
    todo = [f for f in files if f not in excluded]
    with open(os.path.join(out, "args"), "w") as a:
        a.write("\n".join(todo))
    r = subprocess.run(["javac", "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-source", "1.8", "-target", "1.8",
                        "-encoding", "UTF-8", "-d", out, "-cp", cp, "@" + os.path.join(out, "args")],
                       capture_output=True, text=True)
    bad = {m for m in re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
    if r.returncode == 0:
        break
    if not bad:
        sys.exit(r.stderr)
    bad = {os.path.relpath(b) for b in bad}
    if check and not excluded and prefixes:
        for block in re.split(r"(?m)^(?=\S+\.java:\d+: error)", r.stderr):
            if block.strip() and os.path.relpath(block.split(":", 1)[0]).startswith(prefixes):
                print(block.rstrip())
    if not check and any(not b.startswith("src/main/java/") for b in bad):
        sys.exit("errors outside the first commit's sources:\n" + "\n".join(sorted(b for b in bad if not b.startswith("src/main/java/"))) + "\n" + r.stderr[-5000:])
    excluded |= bad
    print(f"{len(excluded)} left out so far", file=sys.stderr)
if check:
    mine = sorted(f for f in excluded if f.startswith(prefixes)) if prefixes else sorted(excluded)
    print(f"{len(excluded)} files left out in all; of these under {prefixes or 'any'}: {len(mine)}")
    print("\n".join(mine))
    sys.exit(0)
lines = "\n".join(f"            <exclude>{os.path.relpath(f, 'src/main/java')}</exclude>" for f in sorted(excluded))
pom = open("pom.xml").read()
pom = re.sub(r"(<!--EXCLUDES-->\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + (lines + "\n" if lines else "") + m.group(3).lstrip("\n"), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(excluded)} files left out of {len([f for f in files if f.startswith('src/main/java')])}")
