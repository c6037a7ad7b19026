#!/bin/bash
# Compiles every source of src/main/java that is meant to be built (or only the folders given as
# arguments, relative to src/main/java) with kotlinc, and prints the errors counted per file and
# per folder. Needs target/whole-tree.cp and the generated R, which `mvn -Pwhole-tree -pl app
# generate-sources` writes (and then runs this script on the whole tree). WHOLE_TREE_OUT names
# another output folder, so that two runs can go on at once.
cd "$(dirname "$0")"
SRC=../src/main/java
CP=$(cat target/whole-tree.cp)
PLUGIN=$(tr ':' '\n' < target/whole-tree.cp | grep -m1 kotlin-compiler-embeddable | sed 's#/kotlin-compiler-embeddable/.*##')/kotlin-compose-compiler-plugin-embeddable/2.3.21/kotlin-compose-compiler-plugin-embeddable-2.3.21.jar
[ -f "$PLUGIN" ] || { echo "missing $PLUGIN: run mvn -pl app compile once"; exit 1; }
dirs=("$@"); [ ${#dirs[@]} -eq 0 ] && dirs=(.)
OUT=${WHOLE_TREE_OUT:-target/whole-tree}; rm -rf "$OUT"; mkdir -p "$OUT"
# Left out (README): copies of library internals and the record of resource ids.
find "${dirs[@]/#/$SRC/}" \( -name '*.kt' -o -name '*.java' \) -not -path '*/com/instabug/*' \
  -not -path '*/com/obvovan/sdk/lmprinter/*' -not -name 'R$*.java' > $OUT/files
find target/generated-sources/r -name '*.java' >> $OUT/files
exec 9>/tmp/whole-tree.lock.$(( RANDOM % 3 )); flock 9
java -Xmx6g -cp "$CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
  -jvm-target 17 -Xplugin="$PLUGIN" -opt-in=androidx.compose.material.ExperimentalMaterialApi \
  -opt-in=androidx.compose.ui.ExperimentalComposeUiApi -classpath "$CP" -d $OUT/classes \
  @$OUT/files > $OUT/log 2>&1
grep -E '^(e: |[^ ]+:[0-9]+:[0-9]+: error)' $OUT/log | sed -E 's#^e: (file://)?##' |
  grep -o '^[^:]*' | sed "s#^.*/src/main/java/##" > $OUT/errors
echo "== errors per file"; sort $OUT/errors | uniq -c | sort -rn
echo "== errors per folder"; sed 's#/[^/]*$##' $OUT/errors | sort | uniq -c | sort -rn
echo "== total: $(wc -l < $OUT/errors) errors (messages in app/$OUT/log)"
# A compiler that stops without writing classes (e.g. an unreadable jar) reports no error lines.
[ -s $OUT/errors ] || [ -d $OUT/classes ] || { echo "== the compiler failed: see app/$OUT/log"; exit 1; }
