#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that Maven copied to target/aar-files, makes R with
# Debian's aapt from the app's, the stubs' and the AARs' resources, and puts the AARs' classes on
# the class paths (test-only AARs on the test one). Writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res -S stubs/res)
packages=org.devio.hi.ui:com.liufengllypszxjc.app:com.wuhenzhizao.titlebar
for f in "$T"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$f")
    out=$T/classes
    case $name in monitor-*|espresso-*) out=$T/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
    rm -rf "$out/META-INF"
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name=".."/>, format= on android: attrs in declare-styleable, and
        # an @id/ used before its @+id/
        find "$dir/res" -name '*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' \
            -e 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages=$packages:$pkg
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" -A src/main/assets "${res_args[@]}" \
    --extra-packages "$packages"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dalvitor.app
PROPS
