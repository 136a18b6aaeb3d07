#!/usr/bin/env bash
# Compiles Kotlin and Java together (run by pom.xml): kotlinc 1.7.21 with the Kotlin Android
# Extensions plugin (kotlinx.android.synthetic), then javac. "main" compiles src/main/java, stubs/java
# and the R classes into target/classes; "test" compiles src/test/java and stubs/server into target/test-classes.
# OUT=dir compiles into another folder (a private check that leaves target/classes alone).
set -euo pipefail
cd "$(dirname "$0")/.."
mode=${1:-main}
T=$PWD/target
# AARs come in as target/aar-classes; test-parameter-injector's Kotlin 2 module file stops kotlinc 1.7
aarless() { tr ':' '\n' < "$1" | grep -v -e '\.aar$' -e 'test-parameter-injector' | paste -sd: -; }
if [ "$mode" = main ]; then
  roots=(src/main/java stubs/java "$T/generated-sources/r")
  cp="$(aarless "$T/classpath-main.txt"):$T/aar-classes"
  out=${OUT:-$T/classes}
else
  roots=(src/test/java stubs/server)
  cp="$(aarless "$T/classpath-test.txt"):$T/aar-classes:${MAIN_OUT:-$T/classes}:$T/test-config"
  out=${OUT:-$T/test-classes}
fi
stamp=$T/compile-$mode.stamp
[ -z "${OUT:-}" ] || stamp=$OUT.stamp
existing=()
for r in "${roots[@]}"; do [ -d "$r" ] && existing+=("$r"); done
[ ${#existing[@]} -gt 0 ] || exit 0
if [ -f "$stamp" ] && [ -z "$(find "${existing[@]}" scripts/compile.sh scripts/exclude.txt src/main/res -newer "$stamp" 2>/dev/null | head -1)" ] \
   && { [ "$mode" = main ] || [ ! "$T/compile-main.stamp" -nt "$stamp" ]; }; then
  exit 0
fi
mkdir -p "$out"
list() { find "${existing[@]}" -name "*.$1" | sort | grep -vxF -f <(grep -v '^#' scripts/exclude.txt 2>/dev/null || true) || true; }
kt=$(list kt)
java=$(list java)
if [ -n "$kt" ]; then
  # shellcheck disable=SC2086
  java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -nowarn -jvm-target 1.8 -module-name app_release -Xskip-metadata-version-check \
    -Xnullability-annotations=@android.annotation:ignore \
    -Xplugin="$T/kotlinc/android-extensions.jar" \
    -P plugin:org.jetbrains.kotlin.android:package=vn.bridelor.truyencuoi \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -cp "$cp" -d "$out" $kt $java
fi
if [ -n "$java" ]; then
  # shellcheck disable=SC2086
  javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xlint:-options -cp "$out:$cp" -d "$out" $java
fi
touch "$stamp"
