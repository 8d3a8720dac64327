package ua.com.wl.presentation.screens.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ua.com.wl.dlp.databinding.FragmentPushOnboardingBinding

/**
 * One page of the onboarding pager: its layout's picture and text.
 */
class PushOnboardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPushOnboardingBinding.inflate(inflater, container, false).root
}
