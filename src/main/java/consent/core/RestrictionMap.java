package consent.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Publisher restrictions by name, in the order the consent page lists them.
 */
public class RestrictionMap {
    public final Map<String, Object> restrictionMap = new LinkedHashMap<>();
}
