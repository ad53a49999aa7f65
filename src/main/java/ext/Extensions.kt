package ext

/** A gateway PID as its label prints it: upper case, in groups of four joined by hyphens. */
fun formatPid(pid: String): String =
    pid.filter { it != '-' }.uppercase().chunked(4).joinToString("-")
