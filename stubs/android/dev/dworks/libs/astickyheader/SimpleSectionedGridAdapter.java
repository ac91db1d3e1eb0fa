// Stand-in for astickyheader's SimpleSectionedGridAdapter (dev.dworks.libs.astickyheader), written from the app's callers (types only).
package dev.dworks.libs.astickyheader;

public class SimpleSectionedGridAdapter {
    public static class Section {
    }
}
