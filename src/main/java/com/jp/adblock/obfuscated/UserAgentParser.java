/*
 * Cuts a user-agent string down to its part from AppleWebKit/ onward, drops Version/ tokens and
 * zeroes the lower parts of Chrome's version.
 */
package com.jp.adblock.obfuscated;

public final class UserAgentParser {
  public static final RegexPattern WEBKIT_PATTERN = new RegexPattern("AppleWebKit/.*");
  public static final RegexPattern VERSION_PATTERN = new RegexPattern("Version/\\S+ ");
  public static final RegexPattern CHROME_PATTERN = new RegexPattern("(Chrome/\\d+)\\.\\d+\\.\\d+\\.\\d+");
  public final String userAgent;
  
  public final String simplifiedUserAgent() {
    String existingUa;
    RegexMatchResult matchResult = RegexPattern.matchFirst(WEBKIT_PATTERN, userAgent);
    if (matchResult == null) {
      existingUa = "";
    } else {
      existingUa = TextJoin.concat(" ", StringUtils.trim((String) ((MatchGroups) matchResult.getGroups()).get(0)).toString());
    }
    String newUa = VERSION_PATTERN.replaceAllText(existingUa, "");
    newUa = CHROME_PATTERN.replaceAllText(newUa, "$1.0.0.0");
    return newUa;
  }
  
  public UserAgentParser(final String userAgent) {
    this.userAgent = userAgent;
  }
}
