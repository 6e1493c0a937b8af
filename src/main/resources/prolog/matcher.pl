% Service matcher, consulted by WSMatcher before onto.pl, wslist.pl and goal.pl.
% Goal and service conditions are lists of literals; a goal literal matches a
% service literal when the two unify.

% The generated files may be empty, and onto.pl mixes type/2 and attr/3 facts.
:- dynamic type/2, attr/3, webservice/4, goal/4, selectedWS/1.
:- discontiguous type/2, attr/3.
% Variables of the generated clause lists often occur once; keep loads quiet.
:- initialization(style_check(-singleton)).

%!  match(+Options, -Gnum, -W, -Wnum, -M, -MG, -NG)
%   Goal clause list Gnum against clause list Wnum of service W, of the same
%   condition type: NG goal literals, MG of them match a service literal, M
%   service literals match a goal literal. Only pairs with MG > 0.
match(_Options, Gnum, W, Wnum, M, MG, NG) :-
    goal(g, Gnum, Type, G),
    webservice(W, Wnum, Type, C),
    selected(W),
    length(G, NG),
    count_matching(G, C, MG),
    MG > 0,
    count_matching(C, G, M).

% With an empty selectedWS list every service takes part.
selected(W) :-
    selectedWS(L),
    ( L == [] -> true ; memberchk(W, L) ).

count_matching(Literals, Others, N) :-
    include(unifies_with_one(Others), Literals, Matched),
    length(Matched, N).

% Double negation leaves both lists unbound for the next test.
unifies_with_one(Others, L) :-
    \+ \+ ( member(O, Others), unify_with_occurs_check(L, O) ).
