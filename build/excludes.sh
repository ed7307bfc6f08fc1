#!/usr/bin/env bash
# Development aid: compiles the first-commit files to a fixed point and rewrites the pom's <excludes>
# with the ones that still fail (needs target/ from `mvn generate-sources` and `mvn dependency:build-classpath`).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/classes/cn
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find src/main/java -name '*.java' | sort > target/all.txt
cp target/all.txt target/inc.txt
mkdir -p stubs/java
extra=$(find target/generated-sources/r stubs/java -name '*.java')
while :; do
  rm -rf target/probe && mkdir -p target/probe
  javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d target/probe \
    -cp "$(cat target/cp.txt):target/classes" $extra @target/inc.txt > target/probe.log 2>&1 || true
  { grep ': error:' target/probe.log || true; } | sed 's/:[0-9]*: error.*//' | sort -u > target/bad.txt
  [ -s target/bad.txt ] || break
  grep -vxFf target/bad.txt target/inc.txt > target/inc2.txt || true
  mv target/inc2.txt target/inc.txt
done
excl=$(grep -vxFf target/inc.txt target/all.txt | sed 's|src/main/java/||; s|.*|            <exclude>&</exclude>|' || true)
python3 - "$excl" <<'PY'
import re, sys
p = 'pom.xml'; s = open(p).read()
body = sys.argv[1] + "\n" if sys.argv[1] else ""
s = re.sub(r"(<excludes>\n).*?(          </excludes>)", lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
PY
echo "compiled: $(wc -l < target/inc.txt) of $(wc -l < target/all.txt)"
