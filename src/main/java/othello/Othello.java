/*
 * Keeps an 8x8 board (0 empty, 1 and 2 the players) and searches it for moves with negamax. score1
 * and score2 hold weighted sums of cellValues over each player's cells. negamax applies each trial
 * move with its flips and score changes, recurses for the opponent, then undoes both exactly,
 * remembering the flips in the flipBuffers row of its depth. Board, scores and buffers are shared
 * by every frame, so one instance supports one search at a time. placePiece applies a real move
 * and logs it to history but leaves the scores alone.
 */
package othello;

import java.util.ArrayList;

public final class Othello {
    /**
     * Eight unit steps as (row, column) offsets, since the board is indexed board[x][y]; every
     * line scan walks these.
     */
    public final Point[] directions;
    public final Point[] centerSquares;
    /**
     * The cells negamax and hasMove try, in this order; the first four are the corners.
     */
    public final Point[] candidateMoves;
    /**
     * Per-cell weights summed into score1 and score2, starting as a copy of initialValues.
     */
    public final int[][] cellValues;
    public final int[][] initialValues;
    public final int[][] board;
    /**
     * Running weighted totals for players 1 and 2; negamax changes them through addScore and
     * restores them after each trial move.
     */
    public int score1;
    public int score2;
    public int aiLevel;
    public final ArrayList history;
    /**
     * Scratch rows indexed by remaining depth, one slot per direction, each holding the far
     * bracketing piece of a flipped line for the undo; since the row index is the depth, depth may
     * be at most 10.
     */
    public final Point[][] flipBuffers;
    /**
     * Volatile so a flag set by another thread is seen mid-search; once it is set, every later
     * call returns its static evaluation at once.
     */
    public volatile boolean aborted;

    public static boolean isInBounds(int i) {
        return  0 <= i && i < 8;
    }

    /**
     * Maps 1 to 2 and 2 to 1; any other value, including empty 0, gives 0.
     */
    public static int opponent(int i) {
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    public final void addScore(int player, int amount) {
        if (player == 1) {
            score1 += amount;
        } else if (player == 2) {
            score2 += amount;
        }
    }

    public final int countPlayerOne() {
        int n = 0;
        for (int[] m: board) {
            for (int p: m) {
                if (p == 1) ++n;
            }
        }
        return n;
    }

    public final int countPlayerTwo() {
        int n = 0;
        for (int[] m: board) {
            for (int p: m) {
                if (p == 2) ++n;
            }
        }
        return n;
    }

    public final boolean hasMove(int i) {
        for (Point m: candidateMoves) {
            if (isLegalMove(i, m.x, m.y)) return true;
        }
        return false;
    }

    /**
     * Alpha-beta negamax search; stores the best move found in bestMove
     * and returns the score for player.
     */
    public final int negamax(int alpha, int beta, int depth, int player, Point bestMove) {
        // nBuf is both the depth and the flipBuffers row this frame owns; deeper calls use lower
        // rows and so never overwrite it.
        int nBuf = depth;
        Point move = new Point();
        int pass = 0;
        // Stays -1, -1 unless some move raises alpha.
        bestMove.x = -1;
        bestMove.y = -1;
        // Static evaluation is own score minus opponent's, e.g. player 2 with score1 530 and
        // score2 40 gets 40 - 530 = -490.
        if (depth <= 0 || aborted) {
            pass = player == 1 ? score1 : player == 2 ? score2 : 0;
            int opponent = opponent(player);
            pass -= (opponent == 1 ? score1 : opponent == 2 ? score2 : 0);
            return pass;
        }
        for (Point m: candidateMoves) {
            if (!isLegalMove(player, m.x, m.y)) continue;
            // pass counts the legal moves found; zero means the player must pass.
            pass += 1;
            Point[] buf = flipBuffers[nBuf];
            int rowBuf = 0;
            if (isInBounds(m.x) && isInBounds(m.y)) {
                final int[][] bd = board;
                int r = m.x; int c = m.y;
                // Placing adds the cell's weight to the player's total, and each flipped cell
                // below moves its weight from the opponent to the player, e.g. placing 1 on (0,0)
                // adds 500 to score1.
                bd[r][c] = player;
                addScore(player, cellValues[r][c]);
                for (int d = 0; d < directions.length; ++d) {
                    int line = 0;
                    Point dir = directions[d];
                    int dr = r + dir.x;
                    int dc = c + dir.y;
                    // A direction flips only if it starts with opponent pieces and ends on the
                    // player's own piece; line counts the opponent pieces.
                    if (!cellEquals(dr, dc, opponent(player))) continue;
                    while (cellEquals(dr, dc, opponent(player))) {
                        ++line;
                        dir = directions[d];
                        dr += dir.x;
                        dc += dir.y;
                    }
                    if (!cellEquals(dr, dc, player)) continue;
                    // Only the bracketing piece is recorded; the undo loop rebuilds the flipped
                    // cells by walking from the move toward it.
                    Point p = buf[rowBuf++];
                    p.x = dr;
                    p.y = dc;
                    for (int i = 1;i <= line; ++i) {
                        Point dir2 = directions[d];
                        dr -= dir2.x;
                        dc -= dir2.y;
                        bd[dr][dc] = player;
                        addScore(player, cellValues[dr][dc]);
                        addScore(opponent(player), -cellValues[dr][dc]);
                    }
                }
            }
            // Window and result are negated because the opponent's best result is the player's
            // worst.
            int temp = -negamax(-beta, -alpha, nBuf - 1, opponent(player), move);
            // unplace
            final int[][] bd = board;
            int r = m.x; int c = m.y;
            // Every board and score change must be reversed here before the next candidate is
            // tried, since all frames share them.
            bd[r][c] = 0;
            addScore(player, -cellValues[r][c]);
            for (int i = 0;i < rowBuf; ++i) {
                int stepY = buf[i].y - m.y;
                int stepX = buf[i].x - m.x;
                // Each endpoint lies on one of the eight lines from the move, so the sign of each
                // difference is the step; e.g. move (2,3) and endpoint (5,3) give step (1,0) and
                // restore (3,3) and (4,3) to the opponent.
                int iY = stepY == 0 ? 0 : stepY / Math.abs(stepY);
                int iX = stepX == 0 ? 0 : stepX / Math.abs(stepX);
                r = m.x + iX;
                c = m.y + iY;
                while (r != buf[i].x || c != buf[i].y) {
                    bd[r][c] = opponent(player);
                    addScore(player, -cellValues[r][c]);
                    addScore(opponent(player), cellValues[r][c]);
                    r += iX;
                    c += iY;
                }
            }
            if (temp > alpha) {
                bestMove.y = m.y;
                bestMove.x = m.x;
                // A cutoff returns beta itself rather than temp.
                if (temp >= beta) {
                    return beta;
                }
                alpha = temp;
            }
        }
        // With no legal move the player passes: the opponent is evaluated at depth 0, which
        // returns its static score at once, and the result is negated.
        if (pass == 0) {
            pass = -negamax(-beta, -alpha, 0, opponent(player), move);
            if (pass > alpha) {
                return pass;
            }
        }
        return alpha;
    }

    /**
     * Off-board coordinates never match, which ends each line scan at the edge.
     */
    public final boolean cellEquals(int i, int j, int l) {
        return isInBounds(i) && isInBounds(j) && board[i][j] == l;
    }

    /**
     * Legal when cell (j, l) is empty and some direction holds one or more opponent pieces
     * followed by a piece of player i.
     */
    public final boolean isLegalMove(int i, int j, int l) {
        if (!cellEquals(j, l, 0)) {
            return false;
        }
        for (int m = 0; m < directions.length; ++m) {
            Point n = directions[m];
            int o = j + n.x;
            int p = l + n.y;
            if (!cellEquals(o, p, opponent(i))) continue;
            while (cellEquals(o, p, opponent(i))) {
                n = directions[m];
                o += n.x;
                p += n.y;
            }
            if (!cellEquals(o, p, i)) continue;
            return true;
        }
        return false;
    }

    /**
     * Applies a move without a legality check: sets the cell, flips bracketed lines and appends
     * the placed cell and each flipped cell to history.
     */
    public final void placePiece(int i, int j, int k) {
        if (!isInBounds(j) || !isInBounds(k)) {
            return;
        }
        board[j][k] = i;
        this.history.add(new Point(j, k));
        for (int l = 0; l < directions.length; ++l) {
            int m = 0;
            Point n = directions[l];
            int o = j + n.x;
            int p = k + n.y;
            if (!this.cellEquals(o, p, opponent(i))) continue;
            while (this.cellEquals(o, p, opponent(i))) {
                ++m;
                n = directions[l];
                o += n.x;
                p += n.y;
            }
            if (!this.cellEquals(o, p, i)) continue;
            for (int q = 1; q <= m; ++q) {
                Point dir = directions[l];
                o -= dir.x;
                p -= dir.y;
                board[o][p] = i;
                history.add(new Point(o, p));
            }
        }
    }

    public Othello() {
        directions = new Point[8];
        directions[0] = new Point(-1, -1);
        directions[1] = new Point(0, -1);
        directions[2] = new Point(1, -1);
        directions[3] = new Point(1, 0);
        directions[4] = new Point(1, 1);
        directions[5] = new Point(0, 1);
        directions[6] = new Point(-1, 1);
        directions[7] = new Point(-1, 0);
        centerSquares = new Point[] { new Point(2, 2), new Point(4, 2), new Point(5, 3), new Point(5, 5), new Point(3, 5), new Point(2, 4)};
        candidateMoves = new Point[] {
                new Point(0, 0), new Point(7, 0), new Point(7, 7), new Point(0, 7),
                new Point(3,0), new Point(4,0), new Point(3,7), new Point(4,7),
                new Point(0,3), new Point(0,4),  new Point(7,3), new Point(7,4),
                new Point(2,0), new Point(5,0), new Point(2,7), new Point(5,7),
                new Point(0,2), new Point(0,5), new Point(7,2), new Point(7,5),
                new Point(3, 1), new Point(4,1), new Point(3,6), new Point(4,6),
                new Point(1, 3), new Point(1,4), new Point(6,3), new Point(6,4),
                new Point(2,1), new Point(5,1), new Point(2,6), new Point(5,6),
                new Point(1,2), new Point(1,5), new Point(6,2), new Point(6,5),
                new Point(3,2), new Point(4,2), new Point(3,5), new Point(4,5),
                new Point(2,3), new Point(2,4), new Point(5,3), new Point(5,4),
                new Point(2,2), new Point(5,2), new Point(5,5), new Point(2,5),
                new Point(1, 0), new Point(6, 0), new Point(1, 7), new Point(6,7),
                new Point(0,1), new Point(0,6), new Point(7,1), new Point(7,6),
                new Point(1,1), new Point(6,1), new Point(6,6), new Point(1,6)
        };
        initialValues = new int[][] {
                {500, 0, 5, 25, 25,5, 0, 500},
                {0, 0, 1, 1, 1, 1, 0, 0},
                {5, 1, 10, 10, 10, 10, 1, 5},
                {25, 1, 10, 2, 2, 10, 1, 25},
                {25, 1, 10, 2, 2, 10, 1, 25},
                {5, 1, 10, 10, 10, 10, 1, 5},
                {0, 0, 1, 1, 1, 1, 0, 0},
                {500, 0, 5, 25, 25, 5, 0, 500}};
        aiLevel = 1;
        history = new ArrayList();
        cellValues = new int[8][8];
        board = new int[8][8];
        flipBuffers = new Point[11][8];
        for (int i = 0; i < flipBuffers.length;++i) {
            for (int j = 0;j < flipBuffers[i].length;++j) {
                flipBuffers[i][j] = new Point();
            }
        }
        // Row-by-row copy keeps cellValues from sharing arrays with initialValues.
        for (int i = 0; i < cellValues.length; ++i) {
            System.arraycopy(initialValues[i], 0, cellValues[i], 0, cellValues[i].length);
        }
    }
}
