// Stand-in for the mediation SDK's integration page.
package com.velvovik.internal.integration

import android.app.Activity

class IntegrationPageActivity : Activity()
