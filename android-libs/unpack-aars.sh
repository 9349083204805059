#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aar-files into $1/aar/<name>/ (classes.jar, res/,
# AndroidManifest.xml), and merges the classes of every classes.jar (and libs/*.jar) into
# $1/classes (with their META-INF/*.kotlin_module), so that this module's jar carries them onto
# the app's class path.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jarfile" ] || continue
    (cd "$target/classes" && jar xf "$jarfile")
  done
done
rm -f "$target"/classes/META-INF/MANIFEST.MF "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA
