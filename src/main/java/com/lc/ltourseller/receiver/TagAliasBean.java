/*
 * Bundles one tag or alias request: an int action, a tag set, an alias, and a flag saying which of
 * the two applies.
 */
package com.lc.ltourseller.receiver;

import java.util.Set;

// 对 tag / alias 的操作
public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        // alias is wrapped in quotes, so a null alias prints as alias='null'; tags use the set's
        // own toString.
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
