// Replacement for Luban's filter hook: false means "hand this file back without compressing".
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
