package a.f.n.base;

/**
 * The settings a fragment is opened with (ConfigHolder holds one).
 */
public class FragmentConfig {
}
