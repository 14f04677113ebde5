package com.jp.adblock.obfuscated;

/**
 * Base class for node matchers.
 */
public abstract class NodeMatcher {
	/** Per-thread override for {@link #legacyMode}. */
	public static final ThreadLocal<Boolean>LEGACY_FLAG=new ThreadLocal<>();

	/**
	 * When set, tags are compared by namespace and local name instead of
	 * by the token's local name alone.
	 */
	public final boolean legacyMode;

	public NodeMatcher() {
		Boolean Boolean1=LEGACY_FLAG.get();
		// A per-thread value, when set, takes priority. Otherwise legacy mode is on only when
		// SelectorConfig.mode() returns 2.
		legacyMode=(Boolean1 != null)?Boolean1.booleanValue():(SelectorConfig.mode() == 2);
	}

	public int weight() {
		return 5;
	}

	public abstract boolean matchesElements(ElementNode n,ElementNode m_);

	/**
	 * Matches tokens that are not elements.
	 */
	public boolean matchesOther(ElementNode n,LeafNode t){
		return false;
	}

	public final boolean matchesNode(ElementNode n,Token2 t)
	{
		if (t instanceof ElementNode) {
			return matchesElements(n, (ElementNode) t);
		}
		// A token that is not an element is matched only if acceptsNodes() allows it. Any other
		// kind of token never matches.
		if ((t instanceof LeafNode) && acceptsNodes()) {
			return matchesOther(n, (LeafNode) t);
		}
		return false;
	}
	public final boolean matchesWithParent(ElementNode n,Token2 t,ElementNode m_) {
		if (m_ == null)
		{ // without a parent this is the same as a plain node match
			return matchesNode(n, t);
		}
		if ((t instanceof ElementNode)
				|| (acceptsNodes() && (t instanceof LeafNode)))
		{
			return matchesInScope(n, t, m_);
		}
		return false;
	}

	public boolean matchesInScope(ElementNode n,Token2 t,ElementNode m_) {
		if (t instanceof ElementNode) {
			return matchesElements(n, (ElementNode) t);
		}
		// Any non-element token is cast to LeafNode here, so callers must pass only elements or
		// leaves, as matchesWithParent checks.
		return matchesOther(n, (LeafNode) t);
	}

	/**
	 * Whether tokens that are not elements may be matched.
	 */
	public boolean acceptsNodes() { return false; }

	public void reset() { }

	/**
	 * Checks if the tag names of the two nodes match.
	 */
	public final boolean matchesTag(ElementNode n,Token2 t)
	{
		if (legacyMode) {
			if (t instanceof ElementNode) {
				HtmlTag HtmlTag1=((ElementNode) t).tag,HtmlTag2=n.tag;
				if (HtmlTag1.namespaceUri.equals(HtmlTag2.namespaceUri)) {
					String localName1,localName2;
					// Any prefix up to the first colon is dropped. For example, "svg:rect" and
					// "rect" match when their namespaces are equal.
					int colon=HtmlTag1.name.indexOf(':');
					localName1=(colon != -1)?HtmlTag1.name.substring(colon+1):HtmlTag1.name;
					colon= HtmlTag2.name.indexOf(':');
					localName2=(colon != -1)?HtmlTag2.name.substring(colon+1):HtmlTag2.name;
					if (localName1.equals(localName2)) return true;
				}

			}
			return false;
		}
		return t.localName().equals(n.tag.localName);
	}
}
