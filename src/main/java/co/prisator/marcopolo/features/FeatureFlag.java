package co.prisator.marcopolo.features;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.common.rx.Property;
import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.FeatureDisposition;
import co.prisator.hbmx.mp.Team;
import co.prisator.marcopolo.MPApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Boolean property whose get() reads the live value from FeatureManager by name. The cached value
 * changes only through set() or refresh().
 */
public final class FeatureFlag extends Property<Boolean> implements Comparable<FeatureFlag>, FeatureFlagIntf {
  @NonNull
  private static final Logger Log = LoggerFactory.getLogger(FeatureFlag.class);

  private final ImmediateUpdate _immediateUpdate;

  /**
   * Stays null until setName is called, and FeatureManager lookups use it as given.
   */
  @Nullable
   private String _name;
  @NonNull private final FeatureDisposition _disposition;
  @NonNull private final Recent _recent;
  @NonNull private final Team _team;

  /**
   * A feature that is ready for production.
   */
  @NonNull
   public static FeatureFlag readyForProduction(@NonNull Team team) {
    return new FeatureFlag(FeatureDisposition.READY_FOR_PRODUCTION, Recent.NO, team, ImmediateUpdate.NO);
  }

  /**
   * A feature that is ready for production.
   * @param team The team responsible for the feature.
   * @param immediateUpdate Whether the flag should be updated immediately.
   */
  @NonNull
  public static FeatureFlag readyForProduction(@NonNull Team team, @NonNull ImmediateUpdate immediateUpdate) {
    return new FeatureFlag(FeatureDisposition.READY_FOR_PRODUCTION, Recent.NO, team, immediateUpdate);
  }

  /**
   * A feature that is part of a beta program.
   */
  @NonNull
  public static FeatureFlag beta() {
    return new FeatureFlag(FeatureDisposition.BETA, Recent.NO, Team.NONE, ImmediateUpdate.NO);
  }

  /**
   * A feature that is part of a beta program.
   * @param recent YES if this is a feature that was just built.
   */
  @NonNull
  public static FeatureFlag beta(@NonNull Recent recent) {
    return new FeatureFlag(FeatureDisposition.BETA, recent, Team.NONE, ImmediateUpdate.NO);
  }

  /**
   * A feature currently under development.
   */
  @NonNull
  public static FeatureFlag underDevelopment() {
    return FeatureFlag.underDevelopment(Recent.NO, Team.NONE);
  }

  /**
   * A feature currently under development.
   * @param recent YES if this is a feature that was just built.
   */
  @NonNull
  public static FeatureFlag underDevelopment(@NonNull Recent recent) {
    return FeatureFlag.underDevelopment(recent, Team.NONE);
  }

  /**
   * A feature currently under development.
   * @param recent YES if this is a feature that was just built.
   * @param team The team responsible for putting this feature into production.
   */
  @NonNull
  public static FeatureFlag underDevelopment(@NonNull Recent recent, @NonNull Team team) {
    return new FeatureFlag(FeatureDisposition.UNDER_DEVELOPMENT, recent, team, ImmediateUpdate.NO);
  }

  /**
   * A feature currently under development.
   * @param team The team responsible for putting this feature into production.
   */
  @NonNull
  public static FeatureFlag underDevelopment(@NonNull Team team) {
    return FeatureFlag.underDevelopment(Recent.NO, team);
  }

  /**
   * A feature that is created for internal testing, and is unlikely to ever be added to production.
   * Will be created with the Foundations team.
   */
  @NonNull
  public static FeatureFlag internalTool() {
    return new FeatureFlag(FeatureDisposition.INTERNAL_TOOL, Recent.NO, Team.FOUNDATIONS, ImmediateUpdate.NO);
  }

  /**
   * Create a new feature.
   * @param disposition The current disposition of the feature.
   * @param team The team responsible for putting this feature into production.
   */
  public FeatureFlag(@NonNull FeatureDisposition disposition,
                     @NonNull Team team) {
    // Defaults to not recent and no immediate update.
    this(disposition, Recent.NO, team, ImmediateUpdate.NO);
  }

  /**
   * Create a new feature.
   * @param disposition The current disposition of the feature.
   * @param recent If this feature was just built and not tested yet
   */
  private FeatureFlag(@NonNull FeatureDisposition disposition,
                     @NonNull Recent recent,
                     @NonNull Team team,
                     @NonNull ImmediateUpdate immediateUpdate) {
    // The cached value starts as false.
    super(false);

    _disposition = disposition;
    _recent = recent;
    _team = team;
    _immediateUpdate = immediateUpdate;
  }

  public void setName(String name) {
    _name = name;
  }

  @NonNull
  public FeatureDisposition getDisposition() {
    return _disposition;
  }

  /**
   * If this feature was just built and not tested yet
   * @return If this feature was just built
   */
  public boolean isRecent() {
    return _recent == Recent.YES;
  }

  /**
   * Returns whether the feature is enabled according to the FeatureManager.
   * @return Whether the feature is enabled.
   */
  @NonNull
  @Override
  public Boolean get() {
    // Reading a flag before FeatureManager is initialized reports an assertion failure and yields
    // false.
    if (!FeatureManager.isInitialized()) {
      PlatformUtils.AssertionFailure("Attempting to use a feature flag before we've initialized hbmx.");
      return false;
    }
    return FeatureManager.isFeatureEnabled(_name);
  }

  /**
   * Allow perfunctory setting of the underlying value.
   * @param value The underlying value.
   */
  @Override
  public void set(@NonNull final Boolean value) {
    // When a value is already held, PROD builds reject the change. Other builds record it as a
    // manual override so FeatureManager reports it too. The cached value is then updated.
    if (_value != null) {
      if (MPApplication.getInstance().getEnvironment().getBuildFlavor() == BuildFlavor.PROD) {
        throw new IllegalStateException();
      }
      else {
        FeatureManager.setManualOverride(_name, value);
      }
    }
    super.set(value);
  }

  public String getName() {
    return _name;
  }

  @NonNull
  public Team getTeam() {
    return _team;
  }

  @NonNull
  public boolean isImmediateUpdate() {
    return _immediateUpdate == ImmediateUpdate.YES;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || FeatureFlag.class != o.getClass()) return false;

    FeatureFlag that = (FeatureFlag) o;

    // Equality uses only disposition and name. Team, recency and immediate update are ignored,
    // which matches hashCode.
    return _disposition == that._disposition
        && !((_name != null) ? !_name.equals(that._name) : (that._name != null));
  }

  @Override
  public int hashCode() {
    int result = _disposition != null ? _disposition.hashCode() : 0;
    result = 31 * result + (_name != null ? _name.hashCode() : 0);
    return result;
  }

  @Override
  public int compareTo(FeatureFlag o) {
    // Same object
    if (o == this) {
      return 0;
    }
    // If this has no name, it should always sort after something that does
    if (_name == null) {
      return (o._name == null) ? 0 : 1;
    }
    // A named flag sorts before an unnamed one; otherwise flags order by name alone.
    if (o._name == null) {
      return -1;
    }
    return _name.compareTo(o._name);
  }

  /**
   * Updates our cached flag value to reflect the current value reported by the FeatureManager
   */
  public void refresh() {
    // Calls super.set so refreshing the cache skips the PROD check and does not create a manual
    // override.
    super.set(this.get());
  }

  @Nullable
  public static FeatureFlag hbmx() {
    return null;
  }

  /**
   * Whether a feature was just built and not tested yet.
   */
  public enum Recent {
    YES,
    NO
  }

  public enum ImmediateUpdate {
    YES,
    NO
  }
}
