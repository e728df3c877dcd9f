#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles on its own (no file of it naming a
file outside it) and writes the rest into pom.xml's compiler excludes. Run after `mvn compile`
has made R and unpacked the pull-to-refresh sources (it needs target/cp.txt: mvn
dependency:build-classpath -Dmdep.outputFile=target/cp.txt)."""
import glob, os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
src = 'src/main/java/'
cp = open('target/cp.txt').read().strip()
always = [f for d in ('stubs', 'target/generated-sources/r', 'target/pulltorefresh/src')
          for f in glob.glob(d + '/**/*.java', recursive=True)]
files = sorted(glob.glob(src + '**/*.java', recursive=True))
err = re.compile(r'^(\S+\.java):\d+: error:', re.M)
while True:
    out = tempfile.mkdtemp()
    with open(out + '/args', 'w') as a:
        a.write('\n'.join(files + always))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000',
                        '-d', out, '-cp', cp, '-sourcepath', '', '@' + out + '/args'],
                       capture_output=True, text=True)
    bad = {os.path.normpath(p) for p in err.findall(r.stderr)}
    outside = [p for p in bad if not p.startswith(src)]
    if outside:
        sys.exit('errors outside src/main/java:\n' + r.stderr[:5000])
    if not bad:
        break
    files = [f for f in files if os.path.normpath(f) not in bad]
    print(len(bad), 'left out,', len(files), 'remain', file=sys.stderr)
keep = set(files)
left = [f[len(src):] for f in sorted(glob.glob(src + '**/*.java', recursive=True)) if f not in keep]
pom = open('pom.xml', encoding='utf-8').read()
lines = ''.join('            <exclude>%s</exclude>\n' % f for f in left)
pom = re.sub(r'(<!-- EXCLUDES BEGIN -->\n).*?(<!-- EXCLUDES END -->)', lambda m: m.group(1) + lines + m.group(2),
             pom, flags=re.S)
open('pom.xml', 'w', encoding='utf-8').write(pom)
print('%d files compile, %d left out' % (len(keep), len(left)))
