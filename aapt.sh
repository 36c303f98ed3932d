#!/bin/bash
# Build step run by the pom (generate-sources): unpacks the AARs, puts their classes on the class
# path, makes R with Debian's aapt and writes Robolectric's test_config.properties.
set -e
t=$1
b=$(dirname "$t")
res=()
pkgs=()
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r" "$t/test-config/com/android/tools"
for a in "$t"/aars/*.aar; do
	d="$t/aar/$(basename "$a" .aar)"
	rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$a")
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$j" ] && (cd "$t/classes" && unzip -qo "$j" -x 'META-INF/*' || [ $? = 11 ])
	done
	[ -d "$d/res" ] && res+=(-S "$d/res")
	pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M "$b/src/main/AndroidManifest.xml" -S "$b/src/main/res" "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$b/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=whatsapp.statusdownlood.saver
P
