// Stand-in for an IronSource SDK data type.
package com.ironsource

class ih
