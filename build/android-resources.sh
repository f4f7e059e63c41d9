#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes; Robolectric's own androidx.test AARs in target/test-aar-classes), and runs
# Debian's aapt once over the app's res and every AAR's res: R.java for the app and each
# library package, and target/resources.ap_ that Robolectric reads.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
out=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case $name in
        androidx.test*) classes=$target/test-aar-classes ;;
        *) classes=$target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.garmefen.plc8relayonoff
PROPS
