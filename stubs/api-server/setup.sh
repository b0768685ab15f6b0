#!/usr/bin/env bash
# Part of the API stand-in (stubs/api-server): points the hosts that the app's code names at this
# machine, without naming them here. Writes, into the build folder given as $1:
#   stub-hosts      every https host found in src/main/java, mapped to 127.0.0.1 (-Djdk.net.hosts.file)
#   stub-server.p12 a self-signed key and certificate for those hosts (the stand-in serves with it)
#   stub-trust.p12  that certificate alone (-Djavax.net.ssl.trustStore)
set -euo pipefail
target=${1:?build folder}
mkdir -p "$target"
hosts=$(grep -rhoE 'https://[A-Za-z0-9.-]+' src/main/java | sed 's#https://##' | sort -u)
printf '127.0.0.1 localhost\n' > "$target/stub-hosts.new"
for h in $hosts; do printf '127.0.0.1 %s\n' "$h" >> "$target/stub-hosts.new"; done
if [ -f "$target/stub-trust.p12" ] && cmp -s "$target/stub-hosts.new" "$target/stub-hosts"; then
  rm "$target/stub-hosts.new"; exit 0
fi
mv "$target/stub-hosts.new" "$target/stub-hosts"
san=$(printf 'dns:%s,' $hosts localhost); san=${san%,}
KEYTOOL=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
rm -f "$target/stub-server.p12" "$target/stub-trust.p12" "$target/stub.cer"
"$KEYTOOL" -genkeypair -keystore "$target/stub-server.p12" -storetype PKCS12 -storepass changeit \
  -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api stand-in" -ext "SAN=$san" >/dev/null 2>&1
"$KEYTOOL" -exportcert -keystore "$target/stub-server.p12" -storepass changeit -alias stub -file "$target/stub.cer" >/dev/null 2>&1
"$KEYTOOL" -importcert -noprompt -keystore "$target/stub-trust.p12" -storetype PKCS12 -storepass changeit \
  -alias stub -file "$target/stub.cer" >/dev/null 2>&1
