function [out1, out2, out3] = bilinear(in1, in2, in3, in4, in5, in6, in7, in8)
%BILINEAR  Discrete-time approximation of continuous-time system.
%
%   bilinear  transforms rationals with numerator and denominator
%   coefficients b(s) and a(s) (ascending powers of s) to the corresponding
%   sampled system whose coefficients are bz and az (powers of 1/z):
%
%                       b(s)         b(z)
%            H(s) = ------------ ->  --------
%                   a(s)             a(z)
%
%   Fs is the sampling frequency in Hz (inverse seconds),
%   fp is a prewarping frequency in Hz (radians/second).
%
%   [bz,az] = bilinear(b,a,Fs)
%   [bz,az] = bilinear(b,a,Fs,fp)
%
%   bilinear(z,p,k,Fs)
%   bilinear(z,p,k,Fs,fp)
%   [zd,pd,kd] = bilinear(z,p,k,Fs);
%   [zd,pd,kd] = bilinear(z,p,k,Fs,fp);
%
%   [Ad,Bd,Cd,Dd] = bilinear(A,B,C,D,Fs,fp)
%   bilinear(A,B,C,D,Fs,fp)
%   sd = bilinear(s,Fs)
%
%   With three outputs or fewer the state-space form returns Ad, Bd, Cd.
%   Called with no outputs, bilinear prints its results. Inputs given as
%   text, as from the command line, are read as numbers: '[-1 -3]'.
%
%   See also c2d, abs, filt.

if nargin == 2
    % s-plane points
    s = num(in1);
    c = scale(num(in2));
    sd = (c + s) ./ (c - s);
    if nargout == 0, sd, else out1 = sd; end
elseif nargin == 3 || (nargin == 4 && nargout == 2)
    % transfer function: b and a in ascending powers of s
    b = num(in1);
    a = num(in2);
    if nargin == 3, c = scale(num(in3)); else c = scale(num(in3), num(in4)); end
    n = max(numel(b), numel(a)) - 1;
    bz = substitute(b, c, n);
    az = substitute(a, c, n);
    bz = bz / az(1);
    az = az / az(1);
    if nargout == 0, bz, az, else out1 = bz; out2 = az; end
elseif nargin == 4 || nargin == 5
    % zeros, poles and gain
    z = num(in1);
    p = num(in2);
    k = num(in3);
    if nargin == 4, c = scale(num(in4)); else c = scale(num(in4), num(in5)); end
    z = reshape(z(isfinite(z)), 1, []);
    p = reshape(p(isfinite(p)), 1, []);
    kd = k * prod(c - z) / prod(c - p);
    % zeros at infinity map to z = -1
    zd = [(c + z) ./ (c - z), -ones(1, numel(p) - numel(z))];
    pd = (c + p) ./ (c - p);
    if nargout == 0, zd, pd, kd, else out1 = zd; out2 = pd; out3 = kd; end
elseif nargin == 6
    % state space
    A = num(in1);
    B = num(in2);
    C = num(in3);
    D = num(in4);
    c = scale(num(in5), num(in6));
    I = eye(size(A));
    M = I - A / c;
    Ad = M \ (I + A / c);
    Bd = (2 / c) * (M \ B);
    Cd = C / M;
    Dd = D + Cd * B / c;
    if nargout == 0, Ad, Bd, Cd, Dd, else out1 = Ad; out2 = Bd; out3 = Cd; end
else
    fail('there is no form with %d inputs.', nargin);
end

function c = scale(fs, fp)
% The c of s = c*(1 - 1/z)/(1 + 1/z): 2*Fs, or with prewarping the one that
% maps fp exactly.
if nargin == 1
    c = 2 * fs;
else
    c = 2 * pi * fp / tan(pi * fp / fs);
end

function y = substitute(x, c, n)
% The coefficients in powers of 1/z of x(s)*(1 + 1/z)^n at s = c*(1 - 1/z)/(1 + 1/z).
y = zeros(1, n + 1);
for i = 1:numel(x)
    t = x(i) * c^(i - 1);
    for j = 1:i - 1
        t = conv(t, [1 -1]);
    end
    for j = i:n
        t = conv(t, [1 1]);
    end
    y = y + t;
end

function x = num(x)
% Text is read as numbers; only number characters are let through to str2num.
if ischar(x)
    ok = ~isempty(regexp(x, '^[-+\d.eEij\s,;\[\]]*$', 'once'));
    if ok
        [v, ok] = str2num(x);
    end
    if ~ok
        fail('''%s'' is not a number.', x);
    end
    x = v;
end

function fail(varargin)
error('bilinear:usage', '%s\nUse [bz,az] = bilinear(b,a,Fs[,fp]), [zd,pd,kd] = bilinear(z,p,k,Fs[,fp]),\n[Ad,Bd,Cd] = bilinear(A,B,C,D,Fs,fp) or sd = bilinear(s,Fs).', ...
      sprintf(varargin{:}));
