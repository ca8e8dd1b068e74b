// Stand-in for Transformer of com.youth.banner 1.4 (no registry serves it): the page-turn animations the app names.
package com.youth.banner;

public class Transformer {
    public static final Transformer Default = new Transformer();
}
