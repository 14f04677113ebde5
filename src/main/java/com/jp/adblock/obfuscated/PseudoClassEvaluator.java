/*
 * Matches one selector token chosen by a type byte; the token texts come from toString: '*',
 * :empty, :first-child, :last-child, :only-child, :only-of-type, :root, :scope, and '>' for types
 * 8 and 9. matchesElements handles types 0 to 8 and returns false for any other type.
 * matchesInScope handles type 9 and passes every other type to NodeMatcher. getCost returns 10 for
 * '*', 1 for types 6 to 9, and the inherited cost otherwise.
 */
package com.jp.adblock.obfuscated;

import java.util.AbstractCollection;
import java.util.List;

public final class PseudoClassEvaluator extends NodeMatcher {
    public final byte type;

    public PseudoClassEvaluator(byte pseudoClass) {
        this.type = pseudoClass;
    }

    @Override
    public final boolean matchesElements(Element scopeElement, Element element) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                // Blank text, comments and declarations do not make an element non-empty.
                for (Node child = element.firstChild(); child != null; child = child.nextSibling()) {
                    if (child instanceof TextNode) {
                        if (!Strings.isBlank(((TextNode) child).getText())) {
                            return false;
                        }
                    } else if (!(child instanceof CommentNode) && !(child instanceof ProcessingNode)
                            && !(child instanceof DeclarationNode) && !(child instanceof DoctypeNode)) {
                        return false;
                    }
                }
                // An element with no child nodes, or only blank text, comments and declarations,
                // matches.
                return true;
            case 2:
                // Detached elements and top-level elements directly under a Document never count
                // as a first child.
                if (element.parent == null || (element.parent instanceof Document)) {
                    return false;
                }
                return element == element.parent.firstElementChild();
            case 3:
                Element el = element.parent;
                if (el == null || (el instanceof Document)) {
                    return false;
                }
                List nodes = el.childNodes;
                Element last = null;
                // Scans backward and skips non-element nodes, so for children [div, text "x"] the
                // last element is the div.
                for (int cIdx = nodes.size() - 1; cIdx >= 0; cIdx--) {
                    Node nd = (Node) nodes.get(cIdx);
                    if (nd instanceof Element) {
                        last = (Element) nd;
                        break;
                    }
                }
                return element == last;
            case 4:
                Element e = element.parent;
                if (e == null || (e instanceof Document)) {
                    return false;
                }
                AbstractCollection siblings;
                if (e == null) {
                    siblings = new ElementList(0);
                } else {
                    List children = e.getChildElements();
                    // Collects the parent's other element children; the element is an only child
                    // when that list stays empty.
                    siblings = new ElementList(children.size() - 1);
                    for (Element sibling : (List<Element>) children) {
                        if (sibling != element) {
                            siblings.add(sibling);
                        }
                    }
                }
                return siblings.isEmpty();
            case 5:
                Element el2 = element.parent;
                if (el2 == null || (el2 instanceof Document)) {
                    return false;
                }
                int count = 0;
                // Counts the parent's element children for which matchesTag(element, child) holds,
                // stopping once two are found. The element itself is among them, so exactly one
                // match is required, and two such siblings give no match.
                for (Node chl = el2.firstElementChild(); chl != null; chl = chl.nextElementSibling()) {
                    if (matchesTag(element, chl)) {
                        count++;
                    }
                    if (count > 1) {
                        break;
                    }
                }
                if (count == 1) {
                    return true;
                }
                return false;
            case 6:
                Element root = scopeElement;
                // Climbs from the scope to its topmost ancestor. If that ancestor is a Document,
                // its first element child is the root; otherwise the ancestor itself is.
                while (root.parent != null) {
                    root = root.parent;
                }
                return element == (root instanceof Document ? root.firstElementChild() : root);
            case 7:
                // A Document scope stands for its first element child; any other scope must be the
                // element itself.
                return element == (scopeElement instanceof Document ? scopeElement.firstElementChild() : scopeElement);
            case 8:
                // A Document scope maps to its first element child only when legacyMode is set;
                // otherwise element must be scopeElement itself.
                return element == (legacyMode && scopeElement instanceof Document ? scopeElement.firstElementChild() : scopeElement);
            default:
                return false;
        }
    }

    @Override
    public final boolean matchesInScope(Element scopeElement, Node node, Element el) {
        switch (this.type) {
            case 9:
                // Type 9 matches only when the node is el itself.
                return node == el;
            default:
                return super.matchesInScope(scopeElement, node, el);
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "*";
            case 1:
                return ":empty";
            case 2:
                return ":first-child";
            case 3:
                return ":last-child";
            case 4:
                return ":only-child";
            case 5:
                return ":only-of-type";
            case 6:
                return ":root";
            case 7:
                return ":scope";
            case 8:
                return ">";
            default:
                return ">";
        }
    }

    @Override
    public final int getCost() {
        switch (this.type) {
            case 0:
                return 10;
            case 6:
            case 7:
            case 8:
            case 9:
                return 1;
            default:
                return super.getCost();
        }
    }
}
