#!/usr/bin/env python3
"""Rewrites build-excludes.txt with every file under src/main/java that does not compile yet.

Starts from all files (less the split pieces A.N.java), then drops each file that kotlinc or javac
reports an error in, until the rest compiles. Run from the project's root after
`mvn -B generate-sources` (R, the unpacked AARs); takes a few minutes.
"""
import os, re, shutil, subprocess, sys

os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
SRC = 'src/main/java'
files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC)
               for f in fs if f.endswith(('.java', '.kt')))
bad = {f for f in files if re.search(r'\.\d+\.java$', f)}
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar')]
lombok = [p for p in cp if 'lombok' in p]
stubs = [os.path.join(d, f) for d, _, fs in os.walk('stubs/main') for f in fs if f.endswith('.java')]
rs = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs]


def write():
    with open('build-excludes.txt', 'w') as out:
        out.write("# Files under src/main/java that do not compile yet (neither kotlinc nor javac reads them).\n"
                  "# One shell glob per line, relative to src/main/java; '*' also matches '/'.\n"
                  "# Made by src/build/find-excludes.py; a file leaves the list when it compiles.\n")
        out.write(''.join(f + '\n' for f in sorted(bad)))


while True:
    write()
    for top in os.listdir(SRC):  # stale classes of the project's own packages would hide errors
        shutil.rmtree(os.path.join('target/classes', top), ignore_errors=True)
    r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dmaven.main.skip=true'], capture_output=True, text=True)
    kt = set(re.findall(r'^\[ERROR\] file://\S*?/target/staged-java/(\S+?\.kt):', r.stdout, re.M))
    if r.returncode and not kt:
        sys.exit(r.stdout[-3000:])
    if kt:
        bad |= kt; print('kotlinc: %d more' % len(kt), flush=True); continue
    java = [os.path.join(SRC, f) for f in files if f.endswith('.java') and f not in bad]
    with open('target/javac-args', 'w') as a:
        a.write('\n'.join(java + stubs + rs))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', 'target/find-out',
                        '-cp', ':'.join(cp + ['target/classes']), '-processorpath', ':'.join(lombok),
                        '-sourcepath', '', '@target/javac-args'], capture_output=True, text=True)
    jb = {os.path.relpath(f, SRC) for f in re.findall(r'^(src/main/java/\S+\.java):\d+: error', r.stderr, re.M)}
    if r.returncode and not jb:
        sys.exit(r.stderr[-3000:])
    if not jb:
        break
    bad |= jb; print('javac: %d more' % len(jb), flush=True)
write()
print('%d of %d files excluded' % (len(bad), len(files)))
