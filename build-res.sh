#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}, puts their classes on the
# class paths and runs Debian's aapt once for R (app and library packages) and the resource apk.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
assets=(-A src/main/assets)
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $t/aar/main/$name.aar ] && continue
    dir=$t/aar/x/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && { unzip -qqo "$jar" -x "META-INF/*" -d "$out" >/dev/null || [ $? -eq 11 ]; }
      done
    fi
    [ $scope = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ $scope = main ] && [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.transition:android.support.v7.cardview:android.support.mediacompat:com.codetroopers.betterpickers \
  -J $t/generated-sources/r -F $t/resources.ap_
