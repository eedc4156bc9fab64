package unnamed;

/** An empty result holder, made fresh on each request. */
public final class ResultModel {
}
