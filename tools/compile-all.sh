#!/usr/bin/env bash
# Development aid: compiles every source, the excluded ones too, and lists the errors per file
# (all of them, or those of the files whose paths match the pattern given).
cd "$(dirname "$0")/.."
sed '/<exclude>/d' pom.xml > .pom-all.xml
mvn -q -o -f .pom-all.xml compile > target/compile-all.log 2>&1
grep -E '^\[.*ERROR.*\] /.*\.java' target/compile-all.log | sed 's/^[^/]*//' | sort -u > target/compile-all.errors
if [ -n "${1:-}" ]; then grep -E "$1" target/compile-all.errors; else cut -d: -f1 target/compile-all.errors | sort | uniq -c | sort -rn; fi
