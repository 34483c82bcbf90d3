/*
 * Checks a string against the Url annotation. It builds a UrlValidator from the annotation's
 * schemes and fragment setting, then tests the whole URL pattern, the scheme, authority, path,
 * query and fragment in turn. The first failing test returns false, so a null or malformed value
 * is rejected before any part is examined.
 */
package com.mobsandgeeks.saripaar.rule;

import com.mobsandgeeks.saripaar.AnnotationRule;
import com.mobsandgeeks.saripaar.annotation.Url;

import java.util.Locale;
import java.util.regex.Matcher;

import validator.DomainValidator;
import validator.InetAddressValidator;
import validator.UrlValidator;

public class UrlRule extends AnnotationRule<Url, String>
{
  public UrlRule(Url url)
  {
    super(url);
  }

  @Override
  public boolean isValid(String value)
  {
    String[] schemes = mRuleAnnotation.schemes();
    long flags = 0;
    // 4: fragments are not allowed
    if(!mRuleAnnotation.allowFragments()) flags |= 4L;
    // With no schemes listed, the shared default validator is used, so the fragment flag set above
    // does not reach the options in that case.
    UrlValidator urlValidator = (schemes != null && schemes.length > 0)
        ? new UrlValidator(schemes, flags)
        : UrlValidator.DEFAULT_URL_VALIDATOR;

    // The option bits below come from the chosen validator, not from flags.
    long options = urlValidator.options;
    if(value == null) return false;
    Matcher urlMatcher = UrlValidator.URL_PATTERN.matcher(value);
    if(!urlMatcher.matches()) return false;

    String scheme = urlMatcher.group(2);
    // 1: any scheme is allowed
    if(scheme == null || !UrlValidator.SCHEME_PATTERN.matcher(scheme).matches()
        || ((options & 1L) == 0L && !urlValidator.allowedSchemes.contains(scheme.toLowerCase(Locale.ENGLISH)))) return false;

    String authority = urlMatcher.group(4);
    // file: URLs may have an empty authority
    if(!"file".equals(scheme) || !"".equals(authority))
    {
      if(authority == null) return false;
      try
      {
        // Unicode host names are converted to ASCII before pattern matching; if conversion throws,
        // the original text goes on to the pattern test.
        authority = DomainValidator.unicodeToASCII(authority);
      }
      catch(IllegalArgumentException e)
      {
        // keep the authority as given
      }
      Matcher authorityMatcher = UrlValidator.AUTHORITY_PATTERN.matcher(authority);
      if(!authorityMatcher.matches()) return false;
      String host = authorityMatcher.group(1);
      // 8: local host names are allowed
      DomainValidator domainValidator = (options & 8L) > 0L
          ? DomainValidator.DOMAIN_VALIDATOR_WITH_LOCAL
          : DomainValidator.DOMAIN_VALIDATOR;
      // A host passes if either the domain check or the IP address check accepts it.
      if(!domainValidator.isValid(host) && !InetAddressValidator.VALIDATOR.isValid(host)) return false;
      String port = authorityMatcher.group(2);
      if(port != null && !UrlValidator.PORT_PATTERN.matcher(port).matches()) return false;
      String extra = authorityMatcher.group(3);
      if(extra != null && extra.trim().length() > 0) return false;
    }

    String path = urlMatcher.group(5);
    if(path == null || !UrlValidator.PATH_PATTERN.matcher(path).matches()) return false;
    int doubleSlashes = UrlValidator.countToken("//", path);
    // 2: double slashes are allowed in the path
    if((options & 2L) == 0L && doubleSlashes > 0) return false;
    int slashes = UrlValidator.countToken("/", path);
    int dots = UrlValidator.countToken("..", path);
    // Limits '..' segments against the slash count. With 3 slashes, no double slashes and one
    // '..', 3-0-1 = 2 exceeds 1, so the path passes. With 2 slashes and one '..' the result is 1,
    // so it fails.
    if(dots > 0 && slashes - doubleSlashes - 1 <= dots) return false;

    String query = urlMatcher.group(7);
    if(query != null && !UrlValidator.QUERY_PATTERN.matcher(query).matches()) return false;

    return urlMatcher.group(9) == null || (options & 4L) == 0L;
  }
}
