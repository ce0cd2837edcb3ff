#!/usr/bin/env bash
# Compiles the whole tree (profile -Pall) to list what is still broken: the Kotlin compiler's
# errors go to target/all-errors.txt as "path:line:col: message" (paths under src/main/java).
# At most two such compiles run on this machine at once (lock files in /tmp).
set -u
cd "$(dirname "$0")/.."
exec 9>/tmp/gs-compile-all.lock1
if ! flock -n 9; then
  exec 9>/tmp/gs-compile-all.lock2
  flock 9
fi
mkdir -p target
MAVEN_OPTS="-Xmx8g ${MAVEN_OPTS:-}" mvn -o -B -Pall compile > target/all-compile.log 2>&1
rc=$?
grep -E '^\[ERROR\] (e: )?(file://)?/' target/all-compile.log \
  | sed -E 's#^\[ERROR\] (e: )?(file://)?##; s#'"$PWD"'/target/build-src/#src/main/java/#' \
  | sort -u > target/all-errors.txt
echo "whole-tree compile: rc=$rc, $(wc -l < target/all-errors.txt) errors (target/all-errors.txt, log target/all-compile.log)"
