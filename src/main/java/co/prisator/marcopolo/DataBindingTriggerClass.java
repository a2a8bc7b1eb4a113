package co.prisator.marcopolo;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is used to trigger Data Binding code generation.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
