#!/usr/bin/env bash
# The start: runs the app under Robolectric from its launcher (StartTest) with the backend stand-in,
# for the path given: first (first launch: the tutorial), old (the old design's map), new (the new
# design's main screen). Writes the screen reached to target/start/<path>.png and its visible texts
# to target/start/<path>.txt. Further arguments go to Maven, e.g. -Dgs.stub.seed=<path> for another seed.
set -euo pipefail
cd "$(dirname "$0")/.."
path="${1:-first}"
case "$path" in
  first) test=firstLaunchOpensTheTutorial ;;
  old) test=oldDesignOpensTheMapOnceTheTutorialWasShown ;;
  new) test=newDesignOpensItsMainScreen ;;
  *) echo "usage: build/start.sh [first|old|new] [-D<property>=<value>...]" >&2; exit 2 ;;
esac
rm -f "target/start/$path.png" "target/start/$path.txt"
mvn -B -q test -Dtest="StartTest#$test" -Dsurefire.failIfNoSpecifiedTests=false "${@:2}"
echo "screen: target/start/$path.png"
echo "texts:  target/start/$path.txt"
cat "target/start/$path.txt"
