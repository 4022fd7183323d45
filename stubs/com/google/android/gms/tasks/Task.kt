// Stand-in for Play services' Task, served only as an AAR that Maven cannot put on a compile class path.
package com.google.android.gms.tasks

abstract class Task<T>
