/**
 * Package-wide Epoxy settings: a data-binding layout and the R class models use.
 */
@EpoxyDataBindingLayouts(2131492960)
@PackageModelViewConfig(rClass = R.class)
package com.elsanix;

import com.airbnb.epoxy.EpoxyDataBindingLayouts;
import com.airbnb.epoxy.PackageModelViewConfig;
