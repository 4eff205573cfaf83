package take.miya.keyaki.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Url {
    public static String getDomain(String url) {
        String domain = null;
        Pattern pattern = Pattern.compile("^(https?://[^/]*)");
        Matcher match = pattern.matcher(url);
        if (match.find())
            domain = match.group(1);
        return domain;
    }
}
