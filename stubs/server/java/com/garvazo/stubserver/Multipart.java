/* Stand-in backend for the customer app (stubs/server): multipart/form-data bodies. */
package com.garvazo.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private Multipart() {
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Puts each text part into fields; true when a part carried a file. */
    static boolean parse(byte[] body, String contentType, Map<String, String> fields) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        boolean file = false;
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            Matcher name = NAME.matcher(headers);
            if (headers.contains("filename=")) {
                file = true;
            } else if (name.find()) {
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
